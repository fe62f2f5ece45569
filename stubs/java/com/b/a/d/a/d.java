// Stand-in: the callback of the outside downloader (see com.b.a.c_2).
package com.b.a.d.a;

import com.b.a.c.b;
import com.b.a.d.h;

public abstract class d<T> {

	/** The download failed. */
	public abstract void a(b error, String message);

	/** The download finished. */
	public abstract void a(h<T> result);
}
