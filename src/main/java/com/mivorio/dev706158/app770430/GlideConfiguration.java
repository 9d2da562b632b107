package com.mivorio.dev706158.app770430;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

public class GlideConfiguration implements a {
  /**
   * Sets the decode format to PREFER_ARGB_8888, i.e. 32 bits per pixel.
   */
  @Override
  public final void a(f_2 builder) {
    // Apply options to the builder here.
    builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
  }
}
