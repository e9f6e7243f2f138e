/*
 * Concrete Room database for the single MovieRoom table. createOpenHelper sets up a RoomOpenHelper
 * delegate that creates the schema, checks it after migrations and records the open database. Room
 * compares the stored identity hash with the one passed here to detect schema changes. The
 * invalidation tracker watches MovieRoom, and getMovieDao lazily builds one shared MovieDaoImpl.
 * clearAllTables empties the table and compacts the file.
 */
package com.pribedex.movie.storage.local;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.util.TableInfo;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile, so the unlocked first check in getMovieDao sees a fully built DAO published by
   * another thread.
   */
  private volatile MovieDao _movieDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version; changing the table without raising it and updating both hashes
    // makes the identity check fail on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MovieRoom` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `movieId` INTEGER NOT NULL, `title` TEXT, `year` TEXT, `poster` TEXT, `genres` TEXT, `tmdb` TEXT, `eId` TEXT, `hId` TEXT, `kId` TEXT, `quality` TEXT, `tableName` TEXT)");
        // The unique index covers movieId, poster, tmdb, eId, hId and kId but not tableName. So a
        // movie with identical values in those columns can be saved in only one table. SQLite
        // treats NULLs as distinct here, so a row with any of those columns null never conflicts.
        _db.execSQL("CREATE UNIQUE INDEX `index_MovieRoom_movieId_poster_tmdb_eId_hId_kId` ON `MovieRoom` (`movieId`, `poster`, `tmdb`, `eId`, `hId`, `kId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the identity hash passed to RoomOpenHelper below, or opening the
        // database fails the integrity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4f769d9c992d21c04b4449e81915e3df\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this for destructive migration; it removes every saved movie.
        _db.execSQL("DROP TABLE IF EXISTS `MovieRoom`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is recorded before the invalidation tracker is initialized on it.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout of each column: its type, its NOT NULL flag and its primary-key position
        // (1 for id, 0 for the rest). All of this must match the table found on disk.
        final HashMap<String, TableInfo.Column> _columnsMovieRoom = new HashMap<String, TableInfo.Column>(12);
        _columnsMovieRoom.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMovieRoom.put("movieId", new TableInfo.Column("movieId", "INTEGER", true, 0));
        _columnsMovieRoom.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMovieRoom.put("year", new TableInfo.Column("year", "TEXT", false, 0));
        _columnsMovieRoom.put("poster", new TableInfo.Column("poster", "TEXT", false, 0));
        _columnsMovieRoom.put("genres", new TableInfo.Column("genres", "TEXT", false, 0));
        _columnsMovieRoom.put("tmdb", new TableInfo.Column("tmdb", "TEXT", false, 0));
        _columnsMovieRoom.put("eId", new TableInfo.Column("eId", "TEXT", false, 0));
        _columnsMovieRoom.put("hId", new TableInfo.Column("hId", "TEXT", false, 0));
        _columnsMovieRoom.put("kId", new TableInfo.Column("kId", "TEXT", false, 0));
        _columnsMovieRoom.put("quality", new TableInfo.Column("quality", "TEXT", false, 0));
        _columnsMovieRoom.put("tableName", new TableInfo.Column("tableName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovieRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovieRoom = new HashSet<TableInfo.Index>(1);
        _indicesMovieRoom.add(new TableInfo.Index("index_MovieRoom_movieId_poster_tmdb_eId_hId_kId", true, Arrays.asList("movieId", "poster", "tmdb", "eId", "hId", "kId")));
        final TableInfo _infoMovieRoom = new TableInfo("MovieRoom", _columnsMovieRoom, _foreignKeysMovieRoom, _indicesMovieRoom);
        final TableInfo _existingMovieRoom = TableInfo.read(_db, "MovieRoom");
        // Any difference, such as a missing column or index, aborts opening with an exception that
        // shows both layouts.
        if (! _infoMovieRoom.equals(_existingMovieRoom)) {
          throw new IllegalStateException("Migration didn't properly handle MovieRoom(com.pribedex.movie.storage.local.MovieRoom).\n"
                  + " Expected:\n" + _infoMovieRoom + "\n"
                  + " Found:\n" + _existingMovieRoom);
        }
      }
    }, "4f769d9c992d21c04b4449e81915e3df", "eb922d45def740f724948ee5fe77b64c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only MovieRoom is observed, so observers are notified only when that table changes.
    return new InvalidationTracker(this, "MovieRoom");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MovieRoom`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, so the checkpoint flushes the deletion out of the
      // write-ahead log before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MovieDao getMovieDao() {
    if (_movieDao != null) {
      return _movieDao;
    } else {
      // Double-checked locking: the second null check inside the lock keeps two threads from each
      // creating a DAO.
      synchronized(this) {
        if(_movieDao == null) {
          _movieDao = new MovieDaoImpl(this);
        }
        return _movieDao;
      }
    }
  }
}
