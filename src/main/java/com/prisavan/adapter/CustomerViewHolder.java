/*
 * Caches the four views of a contact row so getChildView skips repeated findViewById calls on
 * recycled rows.
 */
package com.prisavan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/*
 * 通讯录子项视图持有者。
 */
class CustomerViewHolder{
	
	final CustomerListAdapter adapter;
	
	CustomerViewHolder(CustomerListAdapter adapter){
		this.adapter=adapter;
	}
	
	ImageView avatar;//头像
	TextView nameText;//姓名
	ImageView starIcon;//星标
	TextView remarkText;//备注
	
}
