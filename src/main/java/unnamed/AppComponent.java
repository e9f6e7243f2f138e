/*
 * Declares the injection points for the application and the player activity, plus getters for the
 * movie repository and shared preferences.
 */
package unnamed;

import android.content.SharedPreferences;

import com.pribedex.movie.AndroidApp;
import com.pribedex.movie.presentation.activity.player.PlayerActivity;
import com.pribedex.movie.storage.MovieRepository;

public interface AppComponent {
    void inject(AndroidApp app);
    void inject(PlayerActivity activity);

    MovieRepository getMovieRepository();
    SharedPreferences getSharedPreferences();
}
