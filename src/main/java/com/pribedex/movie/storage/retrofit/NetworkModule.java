/*
 * Holds the network settings and factory methods that this package's provider classes call: a 10
 * MiB disk cache goes into an OkHttpClient with 20-second timeouts, that client backs a Retrofit
 * instance, and MovieService is created from that Retrofit.
 */
package com.pribedex.movie.storage.retrofit;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import unnamed.ConverterFactory;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class NetworkModule {

    MovieService createService(Retrofit retrofit){
        return retrofit.create(MovieService.class);
    }

    Retrofit createRetrofit(String baseUrl, OkHttpClient client){
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(client);
        // The RxJava2 adapter lets MovieService methods return Single; without it Retrofit rejects
        // those return types.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(ConverterFactory.create());
        return builder.build();
    }

    OkHttpClient createClient(Cache cache, long readTimeout, long writeTimeout){
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Both timeouts are read as seconds, so the 20 from the getters means 20 s.
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        builder.cache(cache);
        return builder.build();
    }


    Cache createCache(Context context, long cacheSize){
        return new Cache(new File(context.getCacheDir(), "HttpCache"), cacheSize);
    }

    long getCacheSize(){
        // 10 * 1024 * 1024 = 10,485,760 bytes, the cache's maximum size.
        return 10 * 1024 * 1024;
    }

    long getReadTimeout(){
        return 20;
    }

    long getWriteTimeout(){
        return 20;
    }

    // Every service call passes its own full URL.
    String getBaseUrl(){
        return "https://www.google.com";
    }
}
