package com.pribedex.movie.presentation.activity.detail;

import android.arch.lifecycle.MutableLiveData;

import unnamed.MovieDetail;
import unnamed.zc;

/**
 * setValue must run on the main thread, so this consumer relies on the loading stream delivering
 * results there.
 */
final class LiveDataConsumer implements zc<MovieDetail>{
    private final MutableLiveData liveData;

    private LiveDataConsumer(MutableLiveData liveData) {
        this.liveData = liveData;
    }
    static zc<MovieDetail> create(MutableLiveData liveData){
        return new LiveDataConsumer(liveData);
    }
    @Override
    public void accept(MovieDetail movieDetail) {
        liveData.setValue(movieDetail);
    }

}
