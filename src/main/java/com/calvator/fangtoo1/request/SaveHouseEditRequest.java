/*
 * Saves an edited house, trade by default or lease after isLease, sending houseid and the whole
 * house as one JSON string.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.model.ListHouse;
import com.calvator.fangtoo1.parser.ApiField;
import com.calvator.fangtoo1.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 保存房源修改；房源以其@ApiField键组成的JSON放在参数house中
 */
public class SaveHouseEditRequest extends BaseRequest<BaseResponse> {

	public SaveHouseEditRequest() {
		super("trade", "savehouseedit", BaseResponse.class);
	}

	public void setHouseid(String houseid) {
		put("houseid", houseid);
	}

	/** 租房 */
	public void isLease() {
		setApi("lease", "savehouseedit");
	}

	public void setHouse(ListHouse house) {
		JSONObject json = new JSONObject();
		// Only fields declared in ListHouse itself are read, not inherited ones, and null values
		// are left out of the JSON.
		for (Field field : ListHouse.class.getDeclaredFields()) {
			ApiField apiField = field.getAnnotation(ApiField.class);
			if (apiField == null || Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				field.setAccessible(true);
				Object value = field.get(house);
				if (value != null) {
					json.put(apiField.value(), value);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Calling setHouse again replaces the earlier "house" value.
		put("house", json.toString());
	}
}
