/*
 * Turns an image stream into a bitmap with default decoding options, leaving the stream open for
 * the caller to close.
 */
package com.mivorio.dev706158.app770430;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

final class BitmapDecoder {
    /**
     * The decoded bitmap, or null when the stream holds no image.
     */
    static Bitmap decode(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }
}
