/*
 * Builds the app-level objects from the application: its context, the Room database, private
 * shared preferences and the movie repository that combines them. Provider classes call these
 * methods and supply each argument.
 */
package unnamed;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.content.SharedPreferences;

import com.pribedex.movie.AndroidApp;
import com.pribedex.movie.storage.MovieRepository;
import com.pribedex.movie.storage.MovieRepositoryImpl;
import com.pribedex.movie.storage.local.AppDatabase;
import com.pribedex.movie.storage.local.UserPrefs;
import com.pribedex.movie.storage.retrofit.MovieService;

public class AppModule {

    private final AndroidApp app;

    public AppModule(AndroidApp app) {
        this.app = app;
    }

    Context provideContext() {
        return app;
    }

    /**
     * Makes a new MovieRepositoryImpl on every call; sharing one instance is left to the caller.
     */
    MovieRepository provideMovieRepository(Context context, AppDatabase database,
                                           MovieService service, UserPrefs userPrefs) {
        return new MovieRepositoryImpl(context, database, service, userPrefs);
    }

    SharedPreferences provideSharedPreferences(Context context) {
        return context.getSharedPreferences("com.example.play.mflix1", Context.MODE_PRIVATE);
    }

    AppDatabase provideDatabase(Context context) {
        RoomDatabase.Builder builder = Room.databaseBuilder(context, AppDatabase.class, "app_database");
        // When no migration path exists for the stored schema version, Room drops and recreates
        // the database, losing its rows.
        builder.fallbackToDestructiveMigration();
        builder.allowMainThreadQueries();
        return (AppDatabase) builder.build();
    }
}
