/*
 * Adapts a MutableLiveData into an RxJava Consumer that stores each received MovieDetail as the
 * LiveData's value.
 */
package com.pribedex.movie.presentation.activity.detail;

import android.arch.lifecycle.MutableLiveData;

import unnamed.MovieDetail;
import io.reactivex.functions.Consumer;

final class LiveDataConsumer implements Consumer<MovieDetail>{
    private final MutableLiveData liveData;

    private LiveDataConsumer(MutableLiveData liveData) {
        this.liveData = liveData;
    }
    static Consumer<MovieDetail> create(MutableLiveData liveData){
        return new LiveDataConsumer(liveData);
    }
    @Override
    public void accept(MovieDetail movieDetail) {
        // setValue must run on the main thread, and loadDetail subscribes this consumer after
        // observeOn(mainThread).
        liveData.setValue(movieDetail);
    }

}
