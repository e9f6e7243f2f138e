/*
 * Maps MovieRoom objects to and from rows of the MovieRoom table. Writes use statements built once
 * in the constructor and reused: insert goes through an insertion adapter, and delete acquires and
 * releases a shared statement per call. Reads take a pooled RoomSQLiteQuery, bind the arguments
 * and turn each cursor row into a new MovieRoom by column index. The cursor is always closed and
 * the query released, even when mapping throws. Every lookup filters on the tableName column.
 */
package com.pribedex.movie.storage.local;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public class MovieDaoImpl implements MovieDao {
    private final RoomDatabase __db;

    /**
     * Compiles the INSERT once and binds a MovieRoom into it on each insert call.
     */
    private final EntityInsertionAdapter __insertionAdapterOfMovieRoom;

    /**
     * Reusable DELETE statement: acquire hands it out for one call and release returns it for the
     * next.
     */
    private final SharedSQLiteStatement __deletionAdapterOfMovieRoom;

    public MovieDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMovieRoom = new EntityInsertionAdapter<MovieRoom>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE turns a row that breaks the unique index into a silent no-op instead
                // of an error. nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next
                // autoincrement id. A new MovieRoom with id 0 gets a generated id; one with id 5
                // is stored as 5, or ignored if row 5 exists.
                return "INSERT OR IGNORE INTO `MovieRoom`(`id`,`movieId`,`title`,`year`,`poster`,`genres`,`tmdb`,`eId`,`hId`,`kId`,`quality`,`tableName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MovieRoom value) {
                // Parameter indexes 1 to 12 follow the column order in createQuery; changing one
                // side without the other stores values in the wrong columns.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getMovieId());
                // Null strings are bound with bindNull because bindString rejects null; the same
                // pattern repeats for every nullable text column.
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getYear() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getYear());
                }
                if (value.getPoster() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPoster());
                }
                if (value.getGenres() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGenres());
                }
                if (value.getTmdb() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTmdb());
                }
                if (value.getEId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getEId());
                }
                if (value.getHId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getHId());
                }
                if (value.getKId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getKId());
                }
                if (value.getQuality() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getQuality());
                }
                if (value.getTableName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTableName());
                }
            }
        };
        this.__deletionAdapterOfMovieRoom = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row with that movie id in the given table name, including any
                // duplicates of the pair.
                return "DELETE FROM MovieRoom WHERE movieId=? AND tableName=?";
            }
        };
    }

    @Override
    public void insert(MovieRoom movie) {
        // The insert runs inside a transaction and commits only once setTransactionSuccessful is
        // reached; an exception rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMovieRoom.insert(movie);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(int movieId, String tableName) {
        // Released in the finally block so the cached statement is free for the next call; while
        // it is held, a concurrent call gets a newly compiled one.
        final SupportSQLiteStatement _stmt = __deletionAdapterOfMovieRoom.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, movieId);
            _argIndex = 2;
            // A null tableName binds NULL, and tableName=NULL is never true in SQL, so nothing is
            // deleted. getMovie and getMoviesByTable likewise return null and an empty list for a
            // null name.
            if (tableName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, tableName);
            }
            // The count of deleted rows that this returns is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deletionAdapterOfMovieRoom.release(_stmt);
        }
    }

    @Override
    public MovieRoom getMovie(int movieId, String tableName) {
        final String _sql = "SELECT * FROM MovieRoom WHERE movieId=? AND tableName=?";
        // 2 is the number of bind arguments; the query object comes from a shared pool and goes
        // back to it through release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, movieId);
        _argIndex = 2;
        if (tableName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tableName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, so mapping does not depend on the order
            // of SELECT *; a missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMovieId = _cursor.getColumnIndexOrThrow("movieId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
            final int _cursorIndexOfPoster = _cursor.getColumnIndexOrThrow("poster");
            final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
            final int _cursorIndexOfTmdb = _cursor.getColumnIndexOrThrow("tmdb");
            final int _cursorIndexOfEId = _cursor.getColumnIndexOrThrow("eId");
            final int _cursorIndexOfHId = _cursor.getColumnIndexOrThrow("hId");
            final int _cursorIndexOfKId = _cursor.getColumnIndexOrThrow("kId");
            final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
            final int _cursorIndexOfTableName = _cursor.getColumnIndexOrThrow("tableName");
            final MovieRoom _result;
            // Only the first matching row is read, and the query sets no order among several
            // matches. No match returns null.
            if(_cursor.moveToFirst()) {
                _result = new MovieRoom();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setMovieId(_cursor.getInt(_cursorIndexOfMovieId));
                // A NULL text column comes back as null, mirroring how insert bound it.
                _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result.setYear(_cursor.getString(_cursorIndexOfYear));
                _result.setPoster(_cursor.getString(_cursorIndexOfPoster));
                _result.setGenres(_cursor.getString(_cursorIndexOfGenres));
                _result.setTmdb(_cursor.getString(_cursorIndexOfTmdb));
                _result.setEId(_cursor.getString(_cursorIndexOfEId));
                _result.setHId(_cursor.getString(_cursorIndexOfHId));
                _result.setKId(_cursor.getString(_cursorIndexOfKId));
                _result.setQuality(_cursor.getString(_cursorIndexOfQuality));
                _result.setTableName(_cursor.getString(_cursorIndexOfTableName));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MovieRoom> getMoviesByTable(String table) {
        // Newest saves come first because id autoincrements and is sorted descending: ids 3, 7, 5
        // come back as 7, 5, 3.
        final String _sql = "SELECT * FROM MovieRoom WHERE tableName=? ORDER BY `id` DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (table == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, table);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMovieId = _cursor.getColumnIndexOrThrow("movieId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
            final int _cursorIndexOfPoster = _cursor.getColumnIndexOrThrow("poster");
            final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
            final int _cursorIndexOfTmdb = _cursor.getColumnIndexOrThrow("tmdb");
            final int _cursorIndexOfEId = _cursor.getColumnIndexOrThrow("eId");
            final int _cursorIndexOfHId = _cursor.getColumnIndexOrThrow("hId");
            final int _cursorIndexOfKId = _cursor.getColumnIndexOrThrow("kId");
            final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
            final int _cursorIndexOfTableName = _cursor.getColumnIndexOrThrow("tableName");
            // The list is sized from getCount; no matching rows gives an empty list, never null.
            final List<MovieRoom> _result = new ArrayList<MovieRoom>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext maps each matching row exactly
            // once.
            while(_cursor.moveToNext()) {
                final MovieRoom _item;
                _item = new MovieRoom();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setMovieId(_cursor.getInt(_cursorIndexOfMovieId));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setYear(_cursor.getString(_cursorIndexOfYear));
                _item.setPoster(_cursor.getString(_cursorIndexOfPoster));
                _item.setGenres(_cursor.getString(_cursorIndexOfGenres));
                _item.setTmdb(_cursor.getString(_cursorIndexOfTmdb));
                _item.setEId(_cursor.getString(_cursorIndexOfEId));
                _item.setHId(_cursor.getString(_cursorIndexOfHId));
                _item.setKId(_cursor.getString(_cursorIndexOfKId));
                _item.setQuality(_cursor.getString(_cursorIndexOfQuality));
                _item.setTableName(_cursor.getString(_cursorIndexOfTableName));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
