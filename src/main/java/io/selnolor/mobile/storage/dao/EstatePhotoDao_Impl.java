/*
 * Maps `EstatePhoto` objects to and from rows of the `EstatePhoto` table. The constructor builds
 * three statement adapters once: insert, delete by `id`, and update by `id`. `insertAll`, `delete`
 * and `updateAll` run them inside a transaction on the shared database, so a failure rolls back
 * the whole call. The three read methods run SELECT queries and rebuild each entity column by
 * column. Tags, upload state, timestamps and panorama type go through converter classes:
 * `toString`/`toOrdinal`/`toTimestamp` when writing, and
 * `toStringList`/`toUploadState`/`toDate`/`toPanoramaType` when reading.
 */
package io.selnolor.mobile.storage.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.selnolor.mobile.storage.converter.DateConverter;
import io.selnolor.mobile.storage.converter.PanoramaTypeConverter;
import io.selnolor.mobile.storage.converter.StringListConverter;
import io.selnolor.mobile.storage.converter.UploadStateConverter;
import io.selnolor.mobile.storage.entity.EstatePhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are raw types, and calls into them pass typed entities, which is what the
 * unchecked suppression covers.
 */
@SuppressWarnings("unchecked")
public class EstatePhotoDao_Impl implements EstatePhotoDao {
  /**
   * Shared by every method. Writes open and close transactions on it, and reads query through it,
   * so all of them see the same connection state.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every `insertAll` call. It holds the INSERT text
   * and the binding of all eleven columns.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEstatePhoto;

  /**
   * Deletes by primary key only, so just the `id` of the passed photo matters to it.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEstatePhoto;

  /**
   * Rewrites every column of the row whose `id` matches the photo's current `id`.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEstatePhoto;

  public EstatePhotoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the SQL text with a `bind` method. Placeholder positions 1 to 11
    // must follow the column order in the INSERT list exactly, or values land in the wrong
    // columns.
    this.__insertionAdapterOfEstatePhoto = new EntityInsertionAdapter<EstatePhoto>(__db) {
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so an unsaved photo whose id is still 0 is
        // inserted without an explicit key. OR ABORT makes a constraint conflict fail the
        // statement with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `EstatePhoto`(`id`,`remoteId`,`estateId`,`tags`,`state`,`fileName`,`imgUrl`,`thumbUrl`,`createdAt`,`modifiedAt`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable value is tested before binding. A null reference gets `bindNull`, since the
      // typed bind calls are only given non-null values here.
      public void bind(SupportSQLiteStatement stmt, EstatePhoto value) {
        stmt.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteId());
        }
        stmt.bindLong(3, value.getEstateId());
        final String _tmp;
        // The tag list is stored as a single text column. When the converter returns null, the
        // column is written as NULL.
        _tmp = StringListConverter.toString(value.tags);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final Integer _tmp_1;
        // Upload state is persisted as an integer ordinal. The boxed `Integer` lets a null state
        // reach the column as NULL instead of a number.
        _tmp_1 = UploadStateConverter.toOrdinal(value.state);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImgUrl());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbUrl());
        }
        final Long _tmp_2;
        // Dates are stored as `Long` timestamps. A null date converts to null and binds NULL, and
        // `toDate` reverses this on read.
        _tmp_2 = DateConverter.toTimestamp(value.createdAt);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = DateConverter.toTimestamp(value.modifiedAt);
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        final Integer _tmp_4;
        // Panorama type is stored as an ordinal like upload state, through its own converter.
        _tmp_4 = PanoramaTypeConverter.toOrdinal(value.type);
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_4);
        }
      }
    };
    // Only placeholder 1 is used, bound to the entity's `id`. Other fields of the passed photo
    // have no effect on which row is removed.
    this.__deletionAdapterOfEstatePhoto = new EntityDeletionOrUpdateAdapter<EstatePhoto>(__db) {
      public String createQuery() {
        return "DELETE FROM `EstatePhoto` WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, EstatePhoto value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEstatePhoto = new EntityDeletionOrUpdateAdapter<EstatePhoto>(__db) {
      public String createQuery() {
        // The SET list repeats all eleven columns. The trailing WHERE placeholder, number 12,
        // identifies the row, so the statement has twelve parameters in total.
        return "UPDATE OR ABORT `EstatePhoto` SET `id` = ?,`remoteId` = ?,`estateId` = ?,`tags` = ?,`state` = ?,`fileName` = ?,`imgUrl` = ?,`thumbUrl` = ?,`createdAt` = ?,`modifiedAt` = ?,`type` = ? WHERE `id` = ?";
      }

      // Positions 1 to 11 are bound exactly as in the insert adapter. The only addition is the key
      // for the WHERE clause at the end.
      public void bind(SupportSQLiteStatement stmt, EstatePhoto value) {
        stmt.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteId());
        }
        stmt.bindLong(3, value.getEstateId());
        final String _tmp;
        _tmp = StringListConverter.toString(value.tags);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = UploadStateConverter.toOrdinal(value.state);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImgUrl());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbUrl());
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.toTimestamp(value.createdAt);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = DateConverter.toTimestamp(value.modifiedAt);
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        final Integer _tmp_4;
        _tmp_4 = PanoramaTypeConverter.toOrdinal(value.type);
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_4);
        }
        // Position 12 takes the same `getId()` as position 1, so the SET rewrites the key with its
        // own value and the row keeps its id.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  @Override
  public List<Long> insertAll(final EstatePhoto... photos) {
    // Begin, mark successful, end in finally. If the adapter throws, `setTransactionSuccessful` is
    // skipped and `endTransaction` rolls back every insert of this batch, not just the failing
    // one.
    __db.beginTransaction();
    try {
      // Returns one row id per photo, in argument order. With two photos passed and no conflict,
      // the list has two entries. An empty array yields an empty list.
      List<Long> _result = __insertionAdapterOfEstatePhoto.insertAndReturnIdsList(photos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EstatePhoto photo) {
    __db.beginTransaction();
    try {
      // A photo whose id matches no row deletes nothing, and the affected-row count from `handle`
      // is discarded, so the caller gets no signal either way.
      __deletionAdapterOfEstatePhoto.handle(photo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final EstatePhoto... photos) {
    __db.beginTransaction();
    try {
      // Each photo is updated by its own id within the one transaction. An abort on any of them
      // undoes the updates already applied in this call.
      __updateAdapterOfEstatePhoto.handleMultiple(photos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EstatePhoto getById(long id) {
    // LIMIT 1 keeps the query to a single row, so only the first row is ever read below.
    final String _sql = "SELECT * FROM EstatePhoto WHERE id=? LIMIT 1";
    // The statement comes from a pool sized for one bound argument. It must be released in the
    // finally block so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before reading rows. A missing column throws here,
      // before any entity is built.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remoteId");
      final int _cursorIndexOfEstateId = _cursor.getColumnIndexOrThrow("estateId");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumbUrl");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfModifiedAt = _cursor.getColumnIndexOrThrow("modifiedAt");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final EstatePhoto _result;
      // With no row for the id, the method returns null rather than throwing, so callers must
      // handle a null result.
      if(_cursor.moveToFirst()) {
        _result = new EstatePhoto();
        final long _tmpId;
        // `id` and `estateId` are read as primitives with no NULL check, unlike the converted
        // columns further down.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpRemoteId;
        _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        _result.setRemoteId(_tmpRemoteId);
        final long _tmpEstateId;
        _tmpEstateId = _cursor.getLong(_cursorIndexOfEstateId);
        _result.setEstateId(_tmpEstateId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _result.tags = StringListConverter.toStringList(_tmp);
        final Integer _tmp_1;
        // The `isNull` test is needed because `getInt` on a NULL column would not hand the
        // converter a null. Without it, a NULL state could decode as a real ordinal.
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfState);
        }
        _result.state = UploadStateConverter.toUploadState(_tmp_1);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.setImgUrl(_tmpImgUrl);
        final String _tmpThumbUrl;
        _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        _result.setThumbUrl(_tmpThumbUrl);
        final Long _tmp_2;
        // Both timestamps use the same `isNull` guard, so a NULL column becomes a null `Date`
        // instead of a date built from a numeric default.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.createdAt = DateConverter.toDate(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _result.modifiedAt = DateConverter.toDate(_tmp_3);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfType);
        }
        // The panorama type is decoded with toPanoramaType on PanoramaTypeConverter, the reverse of
        // the toOrdinal used when writing.
        _result.type = PanoramaTypeConverter.toPanoramaType(_tmp_4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when decoding throws, so the cursor is closed and the pooled statement returned
      // on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EstatePhoto> getAll() {
    final String _sql = "SELECT * FROM EstatePhoto";
    // Zero bound arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remoteId");
      final int _cursorIndexOfEstateId = _cursor.getColumnIndexOrThrow("estateId");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumbUrl");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfModifiedAt = _cursor.getColumnIndexOrThrow("modifiedAt");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // Pre-sized from the row count. An empty table yields an empty list, never null.
      final List<EstatePhoto> _result = new ArrayList<EstatePhoto>(_cursor.getCount());
      // The cursor starts before the first row, so `moveToNext` both advances it and ends the loop
      // after the last row.
      while(_cursor.moveToNext()) {
        final EstatePhoto _item;
        _item = new EstatePhoto();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRemoteId;
        _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        _item.setRemoteId(_tmpRemoteId);
        final long _tmpEstateId;
        _tmpEstateId = _cursor.getLong(_cursorIndexOfEstateId);
        _item.setEstateId(_tmpEstateId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _item.tags = StringListConverter.toStringList(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfState);
        }
        _item.state = UploadStateConverter.toUploadState(_tmp_1);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setImgUrl(_tmpImgUrl);
        final String _tmpThumbUrl;
        _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        _item.setThumbUrl(_tmpThumbUrl);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.createdAt = DateConverter.toDate(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _item.modifiedAt = DateConverter.toDate(_tmp_3);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfType);
        }
        _item.type = PanoramaTypeConverter.toPanoramaType(_tmp_4);
        // Rows are added in cursor order. The query has no ORDER BY, so that order is whatever the
        // database returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EstatePhoto> listByEstateId(long estateId) {
    // Returns every photo whose `estateId` equals the argument. An unknown estate id gives an
    // empty list, not null.
    final String _sql = "SELECT * FROM EstatePhoto WHERE estateId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, estateId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remoteId");
      final int _cursorIndexOfEstateId = _cursor.getColumnIndexOrThrow("estateId");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumbUrl");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfModifiedAt = _cursor.getColumnIndexOrThrow("modifiedAt");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // Decoding below repeats the per-column steps of `getAll`, including the `isNull` guards, so
      // any change to column handling has to be made in all three read methods.
      final List<EstatePhoto> _result = new ArrayList<EstatePhoto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EstatePhoto _item;
        _item = new EstatePhoto();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRemoteId;
        _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        _item.setRemoteId(_tmpRemoteId);
        final long _tmpEstateId;
        _tmpEstateId = _cursor.getLong(_cursorIndexOfEstateId);
        _item.setEstateId(_tmpEstateId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _item.tags = StringListConverter.toStringList(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfState);
        }
        _item.state = UploadStateConverter.toUploadState(_tmp_1);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setImgUrl(_tmpImgUrl);
        final String _tmpThumbUrl;
        _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        _item.setThumbUrl(_tmpThumbUrl);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.createdAt = DateConverter.toDate(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        _item.modifiedAt = DateConverter.toDate(_tmp_3);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfType);
        }
        _item.type = PanoramaTypeConverter.toPanoramaType(_tmp_4);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, matching the order used
      // in the other read methods.
      _cursor.close();
      _statement.release();
    }
  }
}
