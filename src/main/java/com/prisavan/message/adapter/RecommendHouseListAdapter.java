/*
 * Shows the houses of one parsed HouseList as item_message_house rows, filling each row from the
 * house at its position. A row shows a photo, a title, room and hall counts, an area, a price with
 * its unit, and a floor label. When getPic() is non-empty, the photo goes through the static
 * imageLoader with a fixed host prefix. Otherwise the house_default drawable is set directly.
 * ChatMsgAdapter builds one instance for each house message.
 */
package com.prisavan.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.message.model.HouseList;
import com.prisavan.util.DiskCacheHolder;
import com.prisavan.util.FileUtils;
import com.calvator.fangtoo1.R;

public class RecommendHouseListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The context belongs to this instance; imageLoader below stays static and shared.
	 */
	private Context context;

	private HouseList houses;
	
	private static ColorDrawable placeholderDrawable;

	/**
	 * Static and reassigned by every constructor, so every instance shares the loader from the
	 * latest construction.
	 */
	public static com.b.a.a_2 imageLoader;
	
	private com.b.a.a.a.d imageLoadingListener = new RecommendImageListener(this);
	
	public RecommendHouseListAdapter(Context context, HouseList houseList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.houses = houseList;
		// Each construction reapplies to the shared loader the same resources and RGB_565 config
		// that ChatMsgAdapter uses.
		String imgCache = FileUtils.getAppDirectory(context) + "/cache";
		imageLoader = DiskCacheHolder.getCache(context.getApplicationContext(), imgCache);
		imageLoader.a(R.mipmap.house_default);
		imageLoader.b(R.mipmap.image_none);
		imageLoader.a(Bitmap.Config.RGB_565);
		placeholderDrawable = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
	}
	
	public int getListType() {
		return houses.getType();
	}
	
	@Override
	public int getCount() {
		Log.d("推荐房源适配器", "mList是否为空:" + (houses == null));
		Log.d("推荐房源适配器", "mList是否为空:" + (houses == null));
		// houses and its house list must be non-null, and the row count is that list's size.
		return houses.getHouses().size();
	}

	@Override
	public Object getItem(int postion) {
		return houses.getHouses().get(postion);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseViewHolder holder;
		if (convertView == null) { //创建holder
			convertView = inflater.inflate(R.layout.item_message_house, null);
			holder = new HouseViewHolder();
			holder.photoImage = (ImageView) convertView.findViewById(R.id.iv_house);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			// priceText is bound to tv_structure and gets the room and hall counts. tagText is
			// bound to tv_floor, and descText to tv_price.
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_structure);
			holder.tagText = (TextView) convertView.findViewById(R.id.tv_floor);
			holder.descText = (TextView) convertView.findViewById(R.id.tv_price);
			holder.areaText = (TextView) convertView.findViewById(R.id.tv_area);
			convertView.setTag(holder);
		} else { //获取holder
			holder = (HouseViewHolder) convertView.getTag();
		}

		if (houses.getHouses().get(position).getPic() != null && !"".equals(houses.getHouses().get(position).getPic()))
			imageLoader.a(holder.photoImage,
					"http://imgs.estate-img.example" + houses.getHouses().get(position).getPic(),
					imageLoadingListener); //加载房源首图
		else
			holder.photoImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.house_default));
		
		holder.titleText.setText(houses.getHouses().get(position).getHouseCommend());
		holder.priceText.setText(houses.getHouses().get(position).getRoomCount() + "室" + houses.getHouses().get(position).getHollCount() + "厅");
		holder.areaText.setText(houses.getHouses().get(position).getBldgArea() + "㎡");
		holder.descText.setText(houses.getHouses().get(position).getRefPrice() + houses.getHouses().get(position).getPriceUnit());
		// The label stays empty when the floor is 0. With floor 5 and floorCount 18, it reads
		// 5/18F. With floorCount 0 or 3, it reads 5F, because the count is added only when it is
		// positive and at least the floor.
		String floor = "";
		if (houses.getHouses().get(position).getFloor() != 0) {
			floor = String.valueOf(houses.getHouses().get(position).getFloor());
			if (houses.getHouses().get(position).getFloorCount() > 0 && houses.getHouses().get(position).getFloorCount() >= houses.getHouses().get(position).getFloor())
				floor += "/" + houses.getHouses().get(position).getFloorCount();
			floor += "F";
		}
		holder.tagText.setText(floor);
		return convertView;
	}
}
