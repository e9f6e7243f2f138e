/*
 * Subclasses finish delivery through a(Bitmap, LoadedFrom) on success or error() on failure, while
 * this base keeps the Picasso instance, request, key, tag and the flags both paths read. cancel()
 * only sets dmg, which isCancelled reports.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A pending bitmap delivery to a single, weakly held target. */
abstract class a<T> {
  /** Weak reference to the target that also keeps the action it belongs to. */
  static class a_2<M> extends WeakReference<M> {
    /**
     * Lets a reference taken from the reference queue lead back to the action that owned the
     * collected target.
     */
    final a dmh;

    public a_2(a dmh, M referent, ReferenceQueue<? super M> q) {
      super(referent, q);
      this.dmh = dmh;
    }
  }

  final Picasso dlW;
  final Request dlX;
  final WeakReference<T> dlY;
  final boolean dlZ;
  final int dma;
  final int dmb;
  final int dmc;
  final Drawable dmd;
  final String bcu;
  final Object dme;

  boolean dmf;
  boolean dmg;

  a(Picasso dlW, T target, Request dlX, int dma, int dmb, int dmc,
      Drawable dmd, String bcu, Object tag, boolean dlZ) {
    this.dlW = dlW;
    this.dlX = dlX;
    this.dlY =
        target == null ? null : new a_2<>(this, target, dlW.referenceQueue);
    this.dma = dma;
    this.dmb = dmb;
    this.dlZ = dlZ;
    this.dmc = dmc;
    this.dmd = dmd;
    this.bcu = bcu;
    // Without a tag the action tags itself, so getTag never returns null and untagged actions
    // never share a tag.
    this.dme = (tag != null ? tag : this);
  }

  abstract void a(Bitmap result, Picasso.LoadedFrom from);

  abstract void error();

  void cancel() {
    dmg = true;
  }

  Request ahk() {
    return dlX;
  }

  T getTarget() {
    return dlY == null ? null : dlY.get();
  }

  String getKey() {
    return bcu;
  }

  boolean isCancelled() {
    return dmg;
  }

  boolean ahl() {
    return dmf;
  }

  int ahm() {
    return dma;
  }

  int ahn() {
    return dmb;
  }

  Picasso aho() {
    return dlW;
  }

  Picasso.Priority ahp() {
    return dlX.priority;
  }

  Object getTag() {
    return dme;
  }
}
