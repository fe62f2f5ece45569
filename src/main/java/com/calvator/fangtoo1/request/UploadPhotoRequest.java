/*
 * Upload call for review photos. The five constants are method names, methodName1 is the default,
 * and setMethodName keeps the common family but accepts any string.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.BaseResponse;

/**
 * 上传审核资料图片；接口名由setMethodName选择
 */
public class UploadPhotoRequest extends BaseRequest<BaseResponse> {

	/** 个人照片 */
	public static final String methodName1 = "uploadcustphoto";
	/** 名片 */
	public static final String methodName2 = "uploadcustcard";
	/** 身份证 */
	public static final String methodName3 = "uploadcustcert";
	/** 从业资格证一 */
	public static final String methodName4 = "uploadocccert1";
	/** 从业资格证二 */
	public static final String methodName5 = "uploadocccert2";

	public UploadPhotoRequest() {
		super("common", methodName1, BaseResponse.class);
	}

	public void setMethodName(String methodName) {
		setApi("common", methodName);
	}

	/**
	 * Only the file name is sent as a text parameter here.
	 */
	public void setFileName(String fileName) {
		put("fileName", fileName);
	}
}
