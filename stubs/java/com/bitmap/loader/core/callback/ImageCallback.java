// Stand-in: the image-load callback under the name its callers use (see com.cache.disk.ImageLoadCallback).
package com.bitmap.loader.core.callback;

public abstract class ImageCallback extends com.cache.disk.ImageLoadCallback {
}
