/*
 * Room database type exposing one DAO, implemented by AppDatabase_Impl.
 */
package com.pribedex.movie.storage.local;

import android.arch.persistence.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract MovieDao getMovieDao();
}
