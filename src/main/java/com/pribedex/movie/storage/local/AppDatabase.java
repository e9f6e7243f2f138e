package com.pribedex.movie.storage.local;

import unnamed.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract MovieDao getMovieDao();
}
