package com.squareup.picasso;

import android.graphics.Bitmap;

/** Turns one bitmap into another. */
public interface ab {
  Bitmap g(Bitmap source);

  String ahU();
}
