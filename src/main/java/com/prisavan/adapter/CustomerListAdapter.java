/*
 * Builds a two-level contact list for an expandable list view from a map of primary customers and
 * an optional extra group of secondary customers. The constructor configures a shared disk-backed
 * image loader and then loads every customer into a DataManager, which all later group and child
 * lookups read. Group order comes from a pinyin-name comparator and rows inside each group are
 * then sorted by AttentionComparator. Child rows reuse CustomerViewHolder instances to show name,
 * avatar, star and a phone/remark line.
 */
package com.prisavan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cache.disk.ImageLoader2;
import com.prisavan.message.model.AttentionCustom;
import com.prisavan.sort.AttentionComparator;
import com.prisavan.sort.PinyinNameComparator;
import com.prisavan.util.CommonUtil;
import com.prisavan.util.DiskCacheHolder;
import com.prisavan.util.FileUtils;
import com.prisavan.view.DataManager;
import com.prisavan.view.XCRoundRectImageView;
import com.calvator.fangtoo1.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 二级通讯录列表视图适配器。
 */
public class CustomerListAdapter extends BaseExpandableListAdapter{
	
	private Context context=null;
	private LayoutInflater inflater;
	/**
	 * Static, so it is shared by every adapter instance and replaced whenever a new adapter is
	 * constructed; getChildView always uses the most recent one.
	 */
	public static ImageLoader2 imageLoader=null;
	private Map<String, AttentionCustom> primaryCustomers;
	private Map<String, AttentionCustom> secondaryCustomers;
	private String groupKey;
	/**
	 * Holds the grouped and sorted customers; every getter reads from it, and getDataManager hands
	 * the same instance to callers.
	 */
	private DataManager dataManager=new DataManager();
	private PinyinNameComparator changeListener=new PinyinNameComparator();
	
	/**
	 * The maps are raw types, so their entries are cast to AttentionCustom only when read in
	 * initCustomers.
	 */
	public CustomerListAdapter(Context context,Map primaryCustomers,Map secondaryCustomers,String groupKey){
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.primaryCustomers=primaryCustomers;
		// An empty map stands in for null so that initCustomers can iterate without a null check.
		if(this.primaryCustomers==null){
			this.primaryCustomers=new HashMap();
		}
		// The extra group is kept only when both the key and its map are given; if either is null,
		// both fields stay null and no extra group is built.
		if(groupKey!=null&&secondaryCustomers!=null){
			this.groupKey=groupKey;
			this.secondaryCustomers=secondaryCustomers;
		}
		String rootDir=FileUtils.getAppDirectory(context)+"/cache";
		// Uses the application context so the cached loader does not hold on to the caller's
		// context.
		imageLoader=DiskCacheHolder.getCache(context.getApplicationContext(), rootDir);
		imageLoader.setLoadingImage(R.drawable.default_useravatar);
		imageLoader.setLoadFailedImage(R.drawable.default_useravatar);
		// RGB_565 stores 2 bytes per pixel instead of 4, which halves avatar memory at the cost of
		// alpha.
		imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
		// Must run last, after both maps and the group key are settled.
		this.initCustomers();
	}
	/**
	 * Adds each primary customer, then the extra group if present, then sorts the groups and each
	 * group's items; duplicate keys cannot occur because the inputs are maps.
	 */
	private void initCustomers(){
		Iterator key=this.primaryCustomers.keySet().iterator();
		AttentionCustom c;
		while(key.hasNext()){
			c=this.primaryCustomers.get(key.next());
			this.dataManager.getGroupData().addCustomer(c);
		}
		// Both values are checked because the constructor leaves them null together when the extra
		// group is absent.
		if(this.groupKey!=null&&this.secondaryCustomers!=null){
			this.dataManager.getGroupData().setExtraGroup(this.groupKey);
			key=this.secondaryCustomers.keySet().iterator();
			while(key.hasNext()){
				c=this.secondaryCustomers.get(key.next());
				this.dataManager.getGroupData().addExtraCustomer(c);
			}
		}
		// Group ordering is set first; each group's item list is then sorted in place, so the list
		// returned by getGroupItems must be the live one.
		this.dataManager.getGroupData().applyComparator(changeListener);
		final int groupCount=this.dataManager.getGroupData().getGroupCount();
		for(int i=0;i<groupCount;i++){
			Collections.sort(this.dataManager.getGroupData().getGroupItems(i), new AttentionComparator());
		}
	}
	public DataManager getDataManager(){
		return this.dataManager;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.dataManager.getGroupData().getChild(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {		
		return childPosition;
	}
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CustomerViewHolder holder;
		// A new row inflates the layout and caches its views in a holder stored as the view's tag;
		// a recycled row takes the holder back from that tag.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.customer_list, null);
			holder=new CustomerViewHolder(this);
			holder.avatar=(XCRoundRectImageView)convertView.findViewById(R.id.head);
			holder.nameText=(TextView)convertView.findViewById(R.id.tv_name);
			holder.starIcon=(ImageView)convertView.findViewById(R.id.iv_star);
			holder.remarkText=(TextView)convertView.findViewById(R.id.tv_remark);
			convertView.setTag(holder);
		}
		else{
			holder=(CustomerViewHolder)convertView.getTag();
		}
		// Positions are re-tagged on every bind because a recycled row may now show a different
		// child.
		convertView.setTag(R.id.group_position, groupPosition);
		convertView.setTag(R.id.child_position, childPosition);
		AttentionCustom c=(AttentionCustom)this.dataManager.getGroupData().getChild(groupPosition, childPosition);
		// A non-blank label takes precedence over the customer's name.
		if(!CommonUtil.isBlank(c.getLabel())){
			holder.nameText.setText(c.getLabel());
		}
		else{
			holder.nameText.setText(c.getName());
		}
		// A null or empty photo path shows the default avatar; otherwise the path is appended to a
		// fixed host prefix and loaded through the shared loader.
		if(c.getPhoto()==null||"".equals(c.getPhoto())){
			holder.avatar.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.default_useravatar));
		}
		else{
			imageLoader.display(holder.avatar, "http://api.example"+c.getPhoto());
		}
		// Every branch below sets visibility explicitly so a recycled row never keeps the previous
		// customer's state; INVISIBLE keeps the star's space in the layout.
		if(c.isStar()){
			holder.starIcon.setVisibility(View.VISIBLE);
		}
		else{
			holder.starIcon.setVisibility(View.INVISIBLE);
		}
		// Phone and remark are joined by one space when both are present, e.g. phone "123" and
		// remark "VIP" give "123 VIP"; only a remark gives "VIP".
		String remark="";
		if(!CommonUtil.isBlank(c.getPhone())){
			remark=c.getPhone();
		}
		if(!CommonUtil.isBlank(c.getRemark())){
			if(!"".equals(remark)){
				remark+=" ";
			}
			remark+=c.getRemark();
		}
		if(!"".equals(remark)){
			holder.remarkText.setText(remark);
			holder.remarkText.setVisibility(View.VISIBLE);
		}
		else{
			// With neither phone nor remark the line is removed from the layout instead of showing
			// empty text.
			holder.remarkText.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.dataManager.getGroupData().getGroupItems(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.dataManager.getGroupData().getGroupItems(groupPosition);
	}

	@Override
	public int getGroupCount() {		
		return this.dataManager.getGroupData().getGroupCount();
	}

	@Override
	public long getGroupId(int groupPosition) {		
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Only new group rows are made clickable; recycled rows already are.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_group_item, null);
			convertView.setClickable(true);
		}
		TextView name=(TextView)convertView.findViewById(R.id.name);
		name.setText((CharSequence)this.dataManager.getGroupData().getGroupTitle(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
