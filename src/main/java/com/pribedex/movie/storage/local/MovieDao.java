/*
 * Data-access operations on the MovieRoom table, each scoped by movie id, by the tableName column,
 * or by both.
 */
package com.pribedex.movie.storage.local;

import java.util.List;

public interface MovieDao {

    void insert(MovieRoom movie);

    void delete(int movieId, String tableName);

    MovieRoom getMovie(int movieId, String tableName);

    List<MovieRoom> getMoviesByTable(String table);
}
