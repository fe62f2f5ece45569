package com.prisavan.photoview;

/**
 * Declares no methods, so implementing it requires nothing.
 */
public interface OnPhotoTapListener {
}
