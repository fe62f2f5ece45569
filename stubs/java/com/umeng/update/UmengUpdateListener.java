// Stand-in for the Umeng update SDK's UmengUpdateListener (com.umeng.update).
package com.umeng.update;

public interface UmengUpdateListener {

	/** updateStatus is UpdateStatus.Yes with the response, or UpdateStatus.No with null. */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
