/*
 * Binds a list of ChatMessage objects to chat rows, choosing one of ten layouts from the message
 * type and from whether isEnabled() is true. getView inflates a layout and a RecommendViewHolder
 * only for a new row, then fills it by type. It shows a time header when messages are far enough
 * apart, and it sets the status icon and its click listener. Image requests pass a
 * ChatImageLoadingListener, whose Bitmap callback calls applyBitmapSize on this adapter. House
 * messages keep one RecommendHouseListAdapter each in recommendAdapters.
 */
package com.prisavan.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.message.ChatMessage;
import com.prisavan.message.emoticon.EmojiManager;
import com.prisavan.message.model.AgentDescroption;
import com.prisavan.message.model.HouseList;
import com.prisavan.message.model.Location;
import com.prisavan.message.model.SystemNotification;
import com.prisavan.util.DateUtils;
import com.prisavan.util.DiskCacheHolder;
import com.prisavan.util.FileUtils;
import com.prisavan.util.ScreenUtil;
import com.prisavan.util.SmileUtils;
import com.prisavan.widget.UnscrollListView;
import com.google.gson.Gson;
import com.calvator.fangtoo1.R;

import java.util.HashMap;
import java.util.List;

public class ChatMsgAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String peerAvatar;
	private String chatTitle;
	private AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Package-private so that MessageStatusClickListener can call onItemSelected on it with a row
	 * position.
	 */
	PositionListener actionListener;
	List messages;
	/**
	 * The context belongs to this instance and is read by the image callback.
	 */
	private Context context;

	/**
	 * Static, so each new adapter overwrites it and reapplies the settings below, and every
	 * instance then uses the last one assigned; transparentDrawable is replaced the same way.
	 */
	public static com.b.a.a_2 imageLoader;
	
	private com.b.a.a.a.d imageLoadingListener = new ChatImageLoadingListener(this);
	
	public ChatMsgAdapter(Context context, List messages, String mytitle,
			String othertitle, AdapterView.OnItemClickListener itemClickListener,
			PositionListener actionListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.messages = messages;
		this.chatTitle = mytitle;
		this.peerAvatar = othertitle;
		this.itemClickListener = itemClickListener;
		this.actionListener = actionListener;
		// The loader then receives two mipmap ids and Bitmap.Config.RGB_565, which stores 2 bytes
		// per pixel instead of the 4 that ARGB_8888 uses.
		String imgCache = FileUtils.getAppDirectory(context) + "/cache";
		imageLoader = DiskCacheHolder.getCache(context.getApplicationContext(), imgCache);
		imageLoader.a(R.mipmap.house_default);
		imageLoader.b(R.mipmap.image_none);
		imageLoader.a(Bitmap.Config.RGB_565);
		transparentDrawable = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static ColorDrawable transparentDrawable;

	/**
	 * Keyed by ChatMessage through its equals and hashCode, so a house message that is bound again
	 * reuses its adapter instead of parsing its JSON again.
	 */
	HashMap<ChatMessage, RecommendHouseListAdapter> recommendAdapters = new HashMap<ChatMessage, RecommendHouseListAdapter>();
	/**
	 * Gson's fromJson throws JsonSyntaxException on malformed JSON, and nothing between here and
	 * getView catches it.
	 */
	private RecommendHouseListAdapter buildRecommendAdapter(String data) {
		Gson g = new Gson();
		HouseList hl = g.fromJson(data, HouseList.class);
		
		return new RecommendHouseListAdapter(context, hl);
	}
	
	/**
	 * Enabled messages map to the even types 0 to 8 and the others to the odd types 1 to 9, and
	 * unlisted message types fall back to text (0 or 1). These numbers must match the layout
	 * choice in getView and stay below getViewTypeCount(), because the list passes back a recycled
	 * view only for a row of the same type.
	 */
	@Override
	public int getItemViewType(int position) {
		ChatMessage message = (ChatMessage) messages.get(position);
		if (message.isEnabled()) { //对方发来的消息
			switch (message.getType()) {
			case Text:
				return 0;
			case Image:
				return 4;
			case Voice:
				return 2;
			case House:
				return 6;
			case Location:
				return 8;
			default:
				return 0;
			}
		} else {
			switch (message.getType()) {
			case Text:
				return 1;
			case Image:
				return 5;
			case Voice:
				return 3;
			case House:
				return 7;
			case Location:
				return 9;
			default:
				return 1;
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChatMessage message = (ChatMessage) messages.get(position);

		RecommendViewHolder holder = null;
		// A fresh view keeps -1 and null here, so the Image and Location branches always load on
		// their first bind.
		int oldPosition = -1;
		Object oldMessage = null;
		// Inflating only when convertView is null relies on getItemViewType, which ensures a
		// recycled view already has this row's layout.
		if (convertView == null) {
			if (message.isEnabled()) {
				switch (message.getType()) {
				case Text:
					convertView = inflater.inflate(R.layout.layout_received_message_text, null);
					break;
				case Image:
					convertView = inflater.inflate(R.layout.layout_received_message_image, null);
					break;
				case Voice:
					convertView = inflater.inflate(R.layout.layout_received_message_voice, null);
					break;
				case House:
					convertView = inflater.inflate(R.layout.layout_received_message_recommendhouse, null);
					break;
				case Location:
					convertView = inflater.inflate(R.layout.layout_received_message_location, null);
					break;
				default:
					convertView = inflater.inflate(R.layout.layout_received_message_text, null);
					break;
				}
			} else {
				switch (message.getType()) {
				case Text:
					convertView = inflater.inflate(R.layout.layout_sent_message_text, null);
					break;
				case Image:
					convertView = inflater.inflate(R.layout.layout_sent_message_image, null);
					break;
				case Voice:
					convertView = inflater.inflate(R.layout.layout_sent_message_voice, null);
					break;
				case House:
					convertView = inflater.inflate(R.layout.layout_sent_message_recommendhouse, null);
					break;
				case Location:
					convertView = inflater.inflate(R.layout.layout_sent_message_location, null);
					break;
				default:
					convertView = inflater.inflate(R.layout.layout_sent_message_text, null);
					break;
				}
			}
			holder = new RecommendViewHolder();

			// nameText gets the timestamp view, timeText the chat content, contentText time_tip,
			// and arrowImage msg_status. arrowImage is used for every row at the end, so every
			// layout needs msg_status.
			holder.nameText = (TextView) convertView.findViewById(R.id.timestamp);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.contentText = (TextView) convertView.findViewById(R.id.time_tip);
			holder.pictureImage = (ImageView) convertView.findViewById(R.id.iv_main);
			holder.houseList = (UnscrollListView) convertView.findViewById(R.id.lv_house);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_location_name);
			holder.areaText = (TextView) convertView.findViewById(R.id.tv_location_addr);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.msg_status);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
			// Every bind sets old_position below, so recycled views always carry it. An equal
			// position and the same message mean the same row is being rebound.
			oldPosition = (Integer) convertView.getTag(R.id.old_position);
			oldMessage = convertView.getTag(R.id.iv_main);
		}

		convertView.setTag(R.id.old_position, position);
		// R.id.iv_main also serves as a tag key that holds the bound message, which the next bind
		// compares by reference.
		convertView.setTag(R.id.iv_main, message);

		
		switch (message.getType()) {
		case Text:
			holder.timeText.setText(SmileUtils.getSmiledText(context, message.getSubtitle(), holder.timeText.getLineHeight()));
			new EmojiManager(context).showEmoticons(holder.timeText,message.getSubtitle(),position);
			break;
		case Image:
			// Skipped on a rebind of the same position and message, so the image is not reloaded
			// or resized again.
			if (oldPosition != position || oldMessage != message) {
				if (message.getExtra() != null) {
					// extra is read as {width, height}, and the width comes from a dimension
					// chosen by orientation. For example, {400, 800} is taller than it is wide, so
					// chat_image_width_h is used. If that dimension is 200 px, the height is 200 *
					// 800 / 400 = 400. size[0] must be nonzero.
					int[] size = (int[]) message.getExtra();
					int width = context.getResources().getDimensionPixelSize(size[0] < size[1] ? R.dimen.chat_image_width_h : R.dimen.chat_image_width_v);
					android.view.ViewGroup.LayoutParams lp = holder.pictureImage.getLayoutParams();
					lp.width = width;
					lp.height = width * size[1] / size[0];
					
					holder.pictureImage.setLayoutParams(lp);
				}
				if (message.isEnabled()) { //图片

					// Enabled messages build the URI from a fixed host prefix and getReceiver(),
					// and the others pass getSender() as the whole URI. Both calls pass
					// imageLoadingListener so that the Bitmap callback can resize the view.
					Log.d("显示接收的图片", "图片路径:http://api.estate.example" + message.getReceiver());
					imageLoader.a(holder.pictureImage, "http://api.estate.example" + message.getReceiver(), imageLoadingListener);
				} else {
					imageLoader.a(holder.pictureImage, message.getSender(), imageLoadingListener);
				}
			}
			break;
		case House:
			RecommendHouseListAdapter adapter;
			
			if (!recommendAdapters.containsKey(message)) {
				adapter = buildRecommendAdapter(message.getSubtitle());
				
				Log.d("推荐房源适配器", "适配器是否为空:" + (adapter == null));
				
				recommendAdapters.put(message, adapter);
			} else {
				adapter = recommendAdapters.get(message);
			}
			Log.d("推荐房源适配器", "适配器是否为空:" + (adapter == null));
			
			// The adapter is set on every bind, because a recycled row may have held another
			// message's list.
			holder.houseList.setAdapter(adapter);
			holder.houseList.setOnItemClickListener(itemClickListener);
			break;
		case Location:
			if (oldPosition != position || oldMessage != message) {
				// 显示地图，宽度为屏幕一半，高度为宽度的0.618倍
				int width = ScreenUtil.getScreenWidth(context)/2;
				int height = (int)(width*0.618f);
				
				android.view.ViewGroup.LayoutParams lp = holder.pictureImage.getLayoutParams();
				lp.width = width;
				lp.height = height;
				holder.pictureImage.setLayoutParams(lp);
				
				Gson g = new Gson();
				Location location = g.fromJson(message.getSubtitle(), Location.class);
				
				String mapUrl = "http://api.map.baidu.com/staticimage?width="+width+"&height="+height+"&center="
						+location.getLng()+","+location.getLat()+"&zoom=16&ak=YOUR_BAIDU_MAP_AK&markers="
								+location.getLng()+","+location.getLat()
								+"&markerStyles=m,";
				Log.d("消息适配器", "地图路径:" + mapUrl);
				// Unlike the Image case, this call passes no imageLoadingListener.
				imageLoader.a(holder.pictureImage, mapUrl);
				
			}
			break;
		case Description:
			Gson g = new Gson();
			// desc stays the raw subtitle unless parsing yields a non-null AgentDescroption, and
			// any exception leaves it raw.
			String desc = message.getSubtitle();
			
			try {
				AgentDescroption ad = g.fromJson(message.getSubtitle(), AgentDescroption.class);
				if (ad != null)
				{
					String comp = "";
					// A null field, or the text "null" in any case, counts as absent. Company "A"
					// with store "null" gives comp "A" plus the suffix. With both absent, comp
					// stays empty and gets no suffix.
					if (ad.getCompanyName() != null && !"null".equalsIgnoreCase(ad.getCompanyName()))
						comp = ad.getCompanyName();
					if (ad.getStoreName() != null && !"null".equalsIgnoreCase(ad.getStoreName()))
						comp += ad.getStoreName();
					if (!"".equals(comp))
						comp += "的";
						
					String intro = "";
					if (ad.getIntr() != null && !"null".equalsIgnoreCase(ad.getIntr()) && !"".equals(ad.getIntr()))
						intro = ad.getIntr() + "\r\n";
					
					desc = "您好,我是" + comp
							+ "经纪人" + ad.getBrokerName()
							+ "\r\n" + intro
							+ "有什么需要请与我联系:" + ad.getTel();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			holder.timeText.setText(desc);
			break;
		case Voice:
			// The sender decides the display. Null or empty shows a fixed text in contentText.
			// "none" shows only arrowImage. Anything else shows the subtitle followed by a double
			// quote.
			if (message.getSender() == null || "".equals(message.getSender())) {
				holder.contentText.setVisibility(View.VISIBLE);
				holder.arrowImage.setVisibility(View.GONE);
				holder.contentText.setText("下载中");
			} else if ("none".equals(message.getSender())) {
				holder.contentText.setVisibility(View.GONE);
				holder.arrowImage.setVisibility(View.VISIBLE);
			} else {
				holder.contentText.setVisibility(View.VISIBLE);
				holder.arrowImage.setVisibility(View.GONE);
				holder.contentText.setText(message.getSubtitle() + "\"");
			}
			break;
		case ReqBuy:
		case ReqRent:
		case Sell:
		case Rent:
			// g was declared in the Description case, and a switch block shares one scope, so this
			// line assigns that same variable.
			g = new Gson();
			SystemNotification notice = null;
			try {
				Log.i("系统消息", "消息内容:" + message.getSubtitle());
				notice = g.fromJson(message.getSubtitle(), SystemNotification.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String msg = message.getSubtitle();
			if (notice != null)
				msg = notice.getMsg();

			holder.timeText.setText(msg);
			break;
		default:
			holder.timeText.setText(message.getSubtitle());
			break;
		}
		// Row 0 always gets a header. A later row gets one only when DateUtils.getTimeDifference
		// on the previous and current getText() values, parsed as yyyy-MM-dd HH:mm:ss, exceeds 60
		// * 1000. Otherwise the header is hidden, which also clears one left on a recycled view.
		if (position == 0
				|| DateUtils.getTimeDifference(((ChatMessage) messages.get(position - 1)).getText(),
						message.getText(),
						"yyyy-MM-dd HH:mm:ss") > 60 * 1000) {
			holder.nameText.setVisibility(View.VISIBLE);
			holder.nameText.setText(DateUtils.formatRelativeTime(
						message.getText(),
						"yyyy-MM-dd HH:mm:ss"));
		} else {
			holder.nameText.setVisibility(View.GONE);
		}
		// This check runs after the switch, so for non-enabled rows isSent decides arrowImage's
		// visibility and overrides what the Voice case set.
		if (!message.isEnabled()) {
			if (message.isSent()) {
				holder.arrowImage.setVisibility(View.GONE);
			} else {
				holder.arrowImage.setVisibility(View.VISIBLE);
			}
		}
		// A new listener is made on each bind to capture the current position, so a recycled row
		// reports the row it now shows.
		holder.arrowImage.setOnClickListener(new MessageStatusClickListener(this, position)); //消息状态图标点击事件
		return convertView;
	}

	/**
	 * A null bitmap leaves the size unchanged. Otherwise the rule from getView applies. For
	 * example, a 600 x 300 bitmap is wider than it is tall, so chat_image_width_v is used. If that
	 * dimension is 240 px, the height is 240 * 300 / 600 = 120.
	 */
	final void applyBitmapSize(ImageView imageView, Bitmap loadedImage) {
		TransitionDrawable t = new TransitionDrawable(new Drawable[] { transparentDrawable, new BitmapDrawable(imageView.getResources(), loadedImage) });
		
		if (loadedImage != null) {
			android.view.ViewGroup.LayoutParams lp2 = imageView.getLayoutParams();
			int width = context.getResources().getDimensionPixelSize(loadedImage.getWidth() < loadedImage.getHeight() ? R.dimen.chat_image_width_h : R.dimen.chat_image_width_v);
			lp2.width = width;
			lp2.height = width * loadedImage.getHeight() / loadedImage.getWidth();
			
			imageView.setLayoutParams(lp2);
		}
	}
	

	/**
	 * Must stay 10 to cover types 0 to 9 from getItemViewType.
	 */
	@Override
	public int getViewTypeCount() {
		return 10;
	}
}
