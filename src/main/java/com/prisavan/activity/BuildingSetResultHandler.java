/*
 * Reuses BoardSetResultHandler for VillageShopActivity with the service type "village".
 */
package com.prisavan.activity;

/** 保存成功：把列表带回“我的”页面（servicetype "village"） */
final class BuildingSetResultHandler extends BoardSetResultHandler {
	BuildingSetResultHandler(VillageShopActivity activity) {
		super(activity, "village");
	}
}
