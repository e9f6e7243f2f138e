/*
 * RxJava Consumer that casts each emission to a List and writes it into the MutableLiveData handed
 * to create with setValue, which requires the main thread.
 */
package com.pribedex.movie.presentation.activity.main;

import android.arch.lifecycle.MutableLiveData;

import java.util.List;

import io.reactivex.functions.Consumer;

final class ListSetterTwo implements Consumer {
  private final MutableLiveData target;

  private ListSetterTwo(MutableLiveData target) {
    this.target = target;
  }

  @Override
  public void accept(Object object) {
    target.setValue((List) object);
  }

  static Consumer create(MutableLiveData target) {
    return new ListSetterTwo(target);
  }
}
