/*
 * Pairs one composed GIF frame bitmap with its display delay in milliseconds.
 */
package com.prisavan.message.emoticon;

import android.graphics.Bitmap;

/**
 * Gif帧
 */
class GifFrame {
    final GifDecoder owner;
    public Bitmap bitmap;
    public int delay;

    public GifFrame(GifDecoder owner, final Bitmap bitmap, final int delay) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.delay = delay;
    }
}
