/*
 * Maps Estate objects to rows of the Estate table and back, on top of a RoomDatabase. The
 * constructor builds three reusable write adapters. Each adapter pairs an SQL string with a bind
 * method that fills its placeholders from an Estate: one inserts, one deletes by id, one updates
 * by id. insertAll, delete and updateAll run these adapters inside a transaction. getAll and
 * getById read rows through a cursor and rebuild Estate objects field by field. Dates cross the
 * boundary as Long timestamps through DateConverter, and the upload state as an integer through
 * UploadStateConverter, with SQL NULL standing for a null on either side.
 */
package io.selnolor.mobile.storage.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.selnolor.mobile.storage.converter.DateConverter;
import io.selnolor.mobile.storage.converter.UploadStateConverter;
import io.selnolor.mobile.storage.entity.Estate;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are held as raw types, so calls on them such as insertAndReturnIdsList raise
 * unchecked warnings, which this annotation silences.
 */
@SuppressWarnings("unchecked")
public class EstateDao_Impl implements EstateDao {
  /**
   * Every query and transaction in this class runs on this database, and each adapter below is
   * bound to it as well.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEstate;

  /**
   * Deletion and update share one adapter type and differ only in their SQL and in which values
   * bind puts into the statement.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEstate;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEstate;

  /**
   * Only builds the adapters and runs no SQL, so every later write reuses the same SQL strings and
   * bind logic.
   */
  public EstateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEstate = new EntityInsertionAdapter<Estate>(__db) {
      public String createQuery() {
        // As for photos, nullif(?, 0) lets SQLite assign the id of an unsaved estate.
        return "INSERT OR ABORT INTO `Estate`(`id`,`remoteId`,`name`,`createdAt`,`modifiedAt`,`viewedAt`,`longitude`,`latitude`,`state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      // Fills the nine placeholders in the column order of the INSERT. A non-zero id is stored as
      // given. Under OR ABORT, any constraint violation aborts the statement and raises an error
      // instead of replacing the row.
      public void bind(SupportSQLiteStatement stmt, Estate value) {
        stmt.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteId());
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        final Long _tmp;
        // Each date goes through DateConverter to a boxed Long. The null check before bindLong is
        // needed because unboxing a null Long would throw a NullPointerException.
        _tmp = DateConverter.toTimestamp(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.modifiedAt);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.toTimestamp(value.viewedAt);
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        // Coordinates are primitive doubles, so there is no NULL case here: slots 7 and 8 always
        // receive a number.
        stmt.bindDouble(7, value.getLongitude());
        stmt.bindDouble(8, value.getLatitude());
        final Integer _tmp_3;
        // The state goes in as a boxed Integer from UploadStateConverter and is checked for null
        // before unboxing, for the same reason as the dates.
        _tmp_3 = UploadStateConverter.toOrdinal(value.state);
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfEstate = new EntityDeletionOrUpdateAdapter<Estate>(__db) {
      public String createQuery() {
        // Matches on id alone, so bind needs nothing but getId. An id with no row deletes nothing
        // and raises no error.
        return "DELETE FROM `Estate` WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, Estate value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEstate = new EntityDeletionOrUpdateAdapter<Estate>(__db) {
      public String createQuery() {
        // Rewrites every column of the row, id included, where the id equals the tenth
        // placeholder.
        return "UPDATE OR ABORT `Estate` SET `id` = ?,`remoteId` = ?,`name` = ?,`createdAt` = ?,`modifiedAt` = ?,`viewedAt` = ?,`longitude` = ?,`latitude` = ?,`state` = ? WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, Estate value) {
        // Slots 1 to 9 are bound exactly as in the insert's bind, in the same order. Any change to
        // one bind method must be repeated in the other.
        stmt.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteId());
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.modifiedAt);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.toTimestamp(value.viewedAt);
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        stmt.bindDouble(7, value.getLongitude());
        stmt.bindDouble(8, value.getLatitude());
        final Integer _tmp_3;
        _tmp_3 = UploadStateConverter.toOrdinal(value.state);
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        // The WHERE slot takes the same id as slot 1, so the SET of id never moves a row to a
        // different id.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public List<Long> insertAll(final Estate... estates) {
    // All inserts of one call share a single transaction. If any row aborts, the rows inserted
    // earlier in the same call are rolled back as well, and the exception reaches the caller.
    __db.beginTransaction();
    try {
      // Returns the new row ids in argument order; for example, two estates with id 0 inserted
      // into an empty table give [1, 2]. Nothing here writes those ids back into the Estate
      // objects.
      List<Long> _result = __insertionAdapterOfEstate.insertAndReturnIdsList(estates);
      // Marking the transaction successful is the last step inside try, so any failure before it
      // leaves the transaction unmarked and endTransaction rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Estate estate) {
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this estate. Wrapping it in a transaction keeps it
      // consistent with the other writes.
      __deletionAdapterOfEstate.handle(estate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Estate... estates) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per estate inside one transaction, so either all rows change or none
      // do. An empty array changes nothing.
      __updateAdapterOfEstate.handleMultiple(estates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Estate> getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite chooses, and callers that
    // need an order must sort them.
    final String _sql = "SELECT * FROM Estate";
    // Takes a pooled query object with no arguments. The release in finally returns it to the
    // pool, so it must not be kept after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException rather than reading the wrong column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remoteId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfModifiedAt = _cursor.getColumnIndexOrThrow("modifiedAt");
      final int _cursorIndexOfViewedAt = _cursor.getColumnIndexOrThrow("viewedAt");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      // The list is presized from the row count. An empty table gives an empty list, never null.
      final List<Estate> _result = new ArrayList<Estate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Estate _item;
        _item = new Estate();
        final long _tmpId;
        // id, longitude and latitude are read as primitives without an isNull check, so a NULL
        // stored in those columns would come back as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRemoteId;
        _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        _item.setRemoteId(_tmpRemoteId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        final Long _tmp;
        // Nullable columns are tested with isNull first, because getLong on NULL would return 0
        // and turn a missing date into the epoch instead of null.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.createdAt = DateConverter.toDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _item.modifiedAt = DateConverter.toDate(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfViewedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfViewedAt);
        }
        _item.viewedAt = DateConverter.toDate(_tmp_2);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final Integer _tmp_3;
        // A NULL state reaches UploadStateConverter as null, and the converter alone decides what
        // that null becomes.
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfState);
        }
        _item.state = UploadStateConverter.toUploadState(_tmp_3);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when a column lookup or a converter
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Estate getById(long id) {
    final String _sql = "SELECT * FROM Estate WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholders are numbered from 1, so the id is bound at index 1.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remoteId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfModifiedAt = _cursor.getColumnIndexOrThrow("modifiedAt");
      final int _cursorIndexOfViewedAt = _cursor.getColumnIndexOrThrow("viewedAt");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final Estate _result;
      // No matching row gives null despite the non-null Kotlin return type.
      if(_cursor.moveToFirst()) {
        // Builds the Estate exactly as getAll does, field by field. A column added to one method
        // must also be added to the other.
        _result = new Estate();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpRemoteId;
        _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        _result.setRemoteId(_tmpRemoteId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.createdAt = DateConverter.toDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _result.modifiedAt = DateConverter.toDate(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfViewedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfViewedAt);
        }
        _result.viewedAt = DateConverter.toDate(_tmp_2);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfState);
        }
        _result.state = UploadStateConverter.toUploadState(_tmp_3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
