// Stand-in: the "loaded from" value of the outside image loader's callback; the stand-in passes null.
package com.b.a.a.a;

public class b {
}
