// Stand-in: the error the outside downloader reports (see com.b.a.c_2).
package com.b.a.c;

public class b extends Exception {

	public b(String message) {
		super(message);
	}
}
