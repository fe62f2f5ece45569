// Stand-in for the Umeng update SDK's UpdateResponse (com.umeng.update): the details of a new version.
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public String version;
	public String target_size;
	public String updateLog;
	/** Where the new package is downloaded from. */
	public String path;
}
