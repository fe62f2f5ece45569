// Stand-in: the image-load callback under the name its callers use (see com.cache.disk.ImageLoadCallback).
package com.b.a.a.a;

public abstract class d extends com.cache.disk.ImageLoadCallback {
}
