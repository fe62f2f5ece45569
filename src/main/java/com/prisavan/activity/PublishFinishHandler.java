/*
 * Adds no behaviour; RentalDetailHandler does all the form filling.
 */
package com.prisavan.activity;

/**
 * 导入的字段与编辑时读取的字段一样填入表单。
 */
class PublishFinishHandler extends RentalDetailHandler {

	PublishFinishHandler(RentalPublishActivity activity) {
		super(activity);
	}
}
