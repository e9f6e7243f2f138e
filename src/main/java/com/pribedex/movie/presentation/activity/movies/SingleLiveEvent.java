/*
 * LiveData that delivers each setValue at most once: setValue raises pending, and the wrapped
 * observer passes a value on only if it can clear that flag, so observing again after rotation
 * replays nothing.
 */
package com.pribedex.movie.presentation.activity.movies;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<T> observer) {
        // With several observers, only the first one notified receives the value; the rest find
        // pending already cleared.
        super.observe(owner, t -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}
