/*
 * Room database holding the Estate and EstatePhoto tables at schema version 4. createOpenHelper
 * gives Room a RoomOpenHelper whose delegate creates, drops, opens and validates the two tables.
 * That helper compares the identity hash stored in the file with the one passed alongside the
 * delegate. createInvalidationTracker watches both tables, and clearAllTables empties them with
 * foreign keys switched off. The two DAO getters each build their DAO once and hand out that
 * shared instance.
 */
package io.selnolor.mobile.storage;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import io.selnolor.mobile.storage.dao.EstateDao;
import io.selnolor.mobile.storage.dao.EstateDao_Impl;
import io.selnolor.mobile.storage.dao.EstatePhotoDao;
import io.selnolor.mobile.storage.dao.EstatePhotoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class EstateDatabase_Impl extends EstateDatabase {
  /**
   * Built lazily by estateDao. It is volatile so that the unlocked first read sees a DAO another
   * thread has fully constructed.
   */
  private volatile EstateDao _estateDao;

  private volatile EstatePhotoDao _estatePhotoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 4 with the file's version. On a mismatch it runs the
    // configured migrations and then calls validateMigration to check the resulting tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // The column order of both tables must match the INSERT and UPDATE statements of the DAOs.
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id autoincrements, longitude and latitude are NOT NULL REAL columns, and the timestamps
        // and state are nullable INTEGER columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Estate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `name` TEXT, `createdAt` INTEGER, `modifiedAt` INTEGER, `viewedAt` INTEGER, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `state` INTEGER)");
        // Once foreign keys are on, estateId must name an existing Estate id. NO ACTION means
        // deleting an Estate that still has photos fails instead of cascading.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EstatePhoto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `estateId` INTEGER NOT NULL, `tags` TEXT, `state` INTEGER, `fileName` TEXT, `imgUrl` TEXT, `thumbUrl` TEXT, `createdAt` INTEGER, `modifiedAt` INTEGER, `type` INTEGER, FOREIGN KEY(`estateId`) REFERENCES `Estate`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The destructive fallback drops and recreates the tables without RoomOpenHelper rewriting
        // the identity, so the hash is written here too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the string passed to RoomOpenHelper at the end of the delegate,
        // because Room refuses to open a file whose stored hash differs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4a14c02c6921aea1a5ca4e8b8e3682b7\")");
      }

      // Drops both tables so createAllTables can rebuild them, and every stored row is lost.
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Estate`");
        _db.execSQL("DROP TABLE IF EXISTS `EstatePhoto`");
      }

      // Nothing more is needed on first creation, since createAllTables has already built the
      // tables.
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the database base class before the tracker set-up below
        // uses it.
        mDatabase = _db;
        // SQLite leaves foreign keys off on each new connection; EstatePhoto.estateId needs them.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection so it can observe writes to the
        // tables named in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
      }

      // Reads each table's actual layout with TableInfo.read and throws IllegalStateException when
      // it differs from the layout described here. For example, a migration that left latitude
      // nullable stops the database from opening.
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are the name, the SQL type, whether it is NOT NULL, and its primary-key
        // position. Only id has position 1, and 0 marks a column outside the key.
        final HashMap<String, TableInfo.Column> _columnsEstate = new HashMap<String, TableInfo.Column>(9);
        _columnsEstate.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEstate.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0));
        _columnsEstate.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsEstate.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0));
        _columnsEstate.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0));
        _columnsEstate.put("viewedAt", new TableInfo.Column("viewedAt", "INTEGER", false, 0));
        // true matches the NOT NULL in the CREATE statement, so a migration that adds these
        // columns without NOT NULL fails the check.
        _columnsEstate.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsEstate.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsEstate.put("state", new TableInfo.Column("state", "INTEGER", false, 0));
        // Estate declares no foreign keys or indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEstate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEstate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEstate = new TableInfo("Estate", _columnsEstate, _foreignKeysEstate, _indicesEstate);
        final TableInfo _existingEstate = TableInfo.read(_db, "Estate");
        // Any difference in a column's type, nullability or key position between expected and
        // found makes this comparison fail.
        if (! _infoEstate.equals(_existingEstate)) {
          throw new IllegalStateException("Migration didn't properly handle Estate(io.selnolor.mobile.storage.entity.Estate).\n"
                  + " Expected:\n" + _infoEstate + "\n"
                  + " Found:\n" + _existingEstate);
        }
        final HashMap<String, TableInfo.Column> _columnsEstatePhoto = new HashMap<String, TableInfo.Column>(11);
        _columnsEstatePhoto.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEstatePhoto.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0));
        // NOT NULL means each photo row has to name an estate.
        _columnsEstatePhoto.put("estateId", new TableInfo.Column("estateId", "INTEGER", true, 0));
        _columnsEstatePhoto.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsEstatePhoto.put("state", new TableInfo.Column("state", "INTEGER", false, 0));
        _columnsEstatePhoto.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
        _columnsEstatePhoto.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsEstatePhoto.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", false, 0));
        _columnsEstatePhoto.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0));
        _columnsEstatePhoto.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", false, 0));
        _columnsEstatePhoto.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEstatePhoto = new HashSet<TableInfo.ForeignKey>(1);
        // Expects estateId to reference Estate id with NO ACTION on update and on delete, matching
        // the CREATE statement.
        _foreignKeysEstatePhoto.add(new TableInfo.ForeignKey("Estate", "NO ACTION", "NO ACTION", Arrays.asList("estateId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEstatePhoto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEstatePhoto = new TableInfo("EstatePhoto", _columnsEstatePhoto, _foreignKeysEstatePhoto, _indicesEstatePhoto);
        final TableInfo _existingEstatePhoto = TableInfo.read(_db, "EstatePhoto");
        if (! _infoEstatePhoto.equals(_existingEstatePhoto)) {
          throw new IllegalStateException("Migration didn't properly handle EstatePhoto(io.selnolor.mobile.storage.entity.EstatePhoto).\n"
                  + " Expected:\n" + _infoEstatePhoto + "\n"
                  + " Found:\n" + _existingEstatePhoto);
        }
      }
    }, "4a14c02c6921aea1a5ca4e8b8e3682b7");
    // Wraps the callback in a configuration for the file named in the Room configuration. A null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration builds the actual helper, so the SQLite
    // implementation can change without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers registered for either table name are notified after writes to it.
    return new InvalidationTracker(this, "Estate","EstatePhoto");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes below run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The pragma is ignored inside a transaction, so foreign keys are turned off before it begins;
    // Estate rows can then be deleted while their photos still exist.
    try {
      _db.execSQL("PRAGMA foreign_keys = FALSE");
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Estate`");
      _db.execSQL("DELETE FROM `EstatePhoto`");
      // Without this mark, endTransaction rolls back both deletes; it is never reached when a
      // delete throws.
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws, so the transaction always ends and foreign keys are switched
      // back on.
      super.endTransaction();
      _db.execSQL("PRAGMA foreign_keys = TRUE");
    }
  }

  /**
   * Double-checked locking: the fast path reads the volatile field without a lock, and the
   * synchronized block builds the DAO only if no other thread has done so. Every caller therefore
   * gets the same instance.
   */
  @Override
  public EstateDao estateDao() {
    if (_estateDao != null) {
      return _estateDao;
    } else {
      synchronized(this) {
        if(_estateDao == null) {
          _estateDao = new EstateDao_Impl(this);
        }
        return _estateDao;
      }
    }
  }

  /**
   * Same lazy, single-instance pattern as estateDao, applied to the photo DAO.
   */
  @Override
  public EstatePhotoDao estatePhotoDao() {
    if (_estatePhotoDao != null) {
      return _estatePhotoDao;
    } else {
      synchronized(this) {
        if(_estatePhotoDao == null) {
          _estatePhotoDao = new EstatePhotoDao_Impl(this);
        }
        return _estatePhotoDao;
      }
    }
  }
}
