// Stand-in: the result the outside downloader reports (see com.b.a.c_2); field a holds the file.
package com.b.a.d;

public class h<T> {

	public final T a;

	public h(T a) {
		this.a = a;
	}
}
