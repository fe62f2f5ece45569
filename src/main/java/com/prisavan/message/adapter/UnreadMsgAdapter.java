/*
 * Binds a list of conversation maps to item_chat_list rows, reading the title, time, avatar,
 * unread count and summary from fixed string keys. The summary starts as a bracketed label picked
 * by msgtype. The Sell, Rent, ReqBuy and ReqRent types instead show the parsed text of the msg
 * JSON. Types without a label show the raw msg with smileys rendered.
 */
package com.prisavan.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.message.MessageType;
import com.prisavan.message.model.SystemNotification;
import com.prisavan.util.CommonUtil;
import com.prisavan.util.DateUtils;
import com.prisavan.util.DiskCacheHolder;
import com.prisavan.util.FileUtils;
import com.prisavan.util.SmileUtils;
import com.google.gson.Gson;
import com.calvator.fangtoo1.R;

import java.util.List;
import java.util.Map;

/**
 * 未读消息适配器
 */
public class UnreadMsgAdapter extends BaseAdapter {
	/**
	 * Each element must be a Map with the keys label, outername, time, msgtype, avatar,
	 * unreadcount, outerid and msg. msgtype and unreadcount must be Integer values, because they
	 * are unboxed.
	 */
	private List conversations;
	private Context context;
	public static com.b.a.a_2 imageLoader;
	/**
	 * Indexed directly by msgtype, so msgtype must be 0 to 11. Indexes 0 and 1 hold null, which
	 * sends those rows down the raw-message path at the end of getView.
	 */
	private String[] typeText = new String[] {
			null,
			null,
			"[表情]",
			"[图片]",//3
			"[语音]",//4
			"[房源推荐]",
			"[出售]",
			"[出租]",
			"[求购]",
			"[求租]",
			"[介绍]",
			"[位置]",
	};

	@SuppressWarnings("rawtypes")
	public UnreadMsgAdapter(Context context, List conversations) {
		this.context = context;
		this.conversations = conversations;
		String imgCache = FileUtils.getAppDirectory(context) + "/cache";
		imageLoader = DiskCacheHolder.getCache(context.getApplicationContext(), imgCache);
		imageLoader.a(R.mipmap.house_default);
		imageLoader.b(R.mipmap.image_none);
		imageLoader.a(Bitmap.Config.RGB_565);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int getCount() {
		return conversations.size();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object getItem(int position) {
		return conversations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_list, null);
			holder = new ChatViewHolder();
			holder.iconImage = (ImageView) convertView.findViewById(R.id.user_picture);
			holder.titleText = (TextView) convertView.findViewById(R.id.user_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.user_time);
			holder.subText = (TextView) convertView.findViewById(R.id.user_feel);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_unread);
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}

		Map m = (Map) conversations.get(position);
		
		String t = (String) m.get("label");
 			
		if (CommonUtil.isBlank(t))
			holder.titleText.setText((String) m.get("outername"));
		else
			holder.titleText.setText(t);
		
		holder.timeText.setText(DateUtils.formatRelativeDate((String) m.get("time"), "yyyy-MM-dd HH:mm:ss"));
		
		String msg = "";
		String msgPrefix = "";
		// unread first holds msgtype for the label lookup and is then reused for the unread count.
		int unread = (Integer) m.get("msgtype");
		msg = (String)typeText[unread];
		String header = (String) m.get("avatar");
		
		unread = (Integer) m.get("unreadcount");
		// A count of 3 gives the prefix [3条] and a space, and a count of 0 hides iv_unread and
		// adds no prefix.
		if (unread > 0) {
			holder.avatarImage.setVisibility(View.VISIBLE);
			msgPrefix = "["+String.valueOf(unread)+"条] ";
		} else {
			holder.avatarImage.setVisibility(View.GONE);
		}
		
		// outerid "85" takes icon_system_msg before the avatar is checked. Otherwise a non-empty
		// avatar path goes to imageLoader after a fixed host prefix, and an empty one gets
		// default_useravatar.
		if ("85".equals((String) m.get("outerid"))) {
			holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_system_msg));
		} else if (header != null && !"".equals(header)) {
			imageLoader.a(holder.iconImage, "http://imgs.estate-img.example" + header);
		} else {
			holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.default_useravatar));
		}
		
		MessageType type = MessageType.fromValue((Integer) m.get("msgtype"));
		if (type == MessageType.Sell || type == MessageType.Rent || type == MessageType.ReqBuy || type == MessageType.ReqRent) {
			Gson g = new Gson();
			SystemNotification notice = null;
			try {
				notice = g.fromJson((String)m.get("msg"), SystemNotification.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// For these types, the label is replaced by the notice text, or by the raw msg when
			// parsing throws or returns null.
			msg = (String)m.get("msg");
			if (notice != null)
				msg = notice.getMsg();
		}
		
		// msg is null here for msgtype 0 or 1, or when the raw msg is null. Only this path renders
		// smileys, and it renders them over the prefix as well.
		if (msg == null) {
			msg = (String)m.get("msg");
			holder.subText.setText(SmileUtils.getSmiledText(context, msgPrefix + msg, holder.subText.getLineHeight()));
		}
		else
			holder.subText.setText(msgPrefix + msg);
		
		return convertView;
	}

}
