/*
 * Serializable holder of an image's path, name and checked flag, which starts unchecked.
 */
package com.prisavan.load;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String path;
	public String name;
	public boolean checked = false;
}
