/*
 * Creates the main, movies and detail view models, passing each the context that
 * ViewModelFactoryInjector writes into the package-private context field.
 */
package unnamed;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;

import com.pribedex.movie.presentation.activity.detail.DetailViewModel;
import com.pribedex.movie.presentation.activity.main.MainViewModel;
import com.pribedex.movie.presentation.activity.movies.MoviesViewModel;

public class ViewModelFactory implements ViewModelProvider.Factory {

    Context context;


    ViewModelFactory() {

    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        // Matching uses isAssignableFrom, so a request for a supertype hits the first branch:
        // create(ViewModel.class) returns a MainViewModel. Classes matching no branch fall through
        // to null.
        if (modelClass.isAssignableFrom(MainViewModel.class)) {
            //noinspection unchecked
            return (T) new MainViewModel(context);
        } else if (modelClass.isAssignableFrom(MoviesViewModel.class)) {
            //noinspection unchecked
            return (T) new MoviesViewModel(context);
        } else if (modelClass.isAssignableFrom(DetailViewModel.class)) {
            //noinspection unchecked
            return (T) new DetailViewModel(context);
        }

        return null;
    }
}
