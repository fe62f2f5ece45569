/*
 * Feeds a grid with one cell per Constants.HomeIcon, showing its icon and name, plus an
 * unread-count badge on the third cell only. Cells are inflated once and their child views cached
 * in a Holder tag for reuse. The message count is fixed when the adapter is created, so a new
 * count needs a new adapter.
 */
package com.calvator.fangtoo1.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvator.fangtoo1.Constants;
import com.calvator.fangtoo1.R;
import com.calvator.fangtoo1.activity.BaseActivity;

public class HomeContentAdapter extends BaseAdapter {

    private Constants.HomeIcon[] homeIcons = null;
    private BaseActivity context;
    private LayoutInflater mInflater;
    private int messageNum;

    public HomeContentAdapter(BaseActivity context, Constants.HomeIcon[] homeIcons,int messageNum){
        this.context = context;
        this.homeIcons = homeIcons;
        this.messageNum = messageNum;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return homeIcons.length;
    }

    public Constants.HomeIcon getItem(int position) {
        return homeIcons[position];
    }

    public long getItemId(int position) {
        // Uses the icon's own item id rather than the position.
        return getItem(position).getItemId();
    }

    public View getView(int position, View convertView, ViewGroup vg) {
        Holder holder = null;
        if(convertView== null){
            holder = new Holder();
            // Inflated without a parent, so the XML root's layout attributes are not turned into
            // layout params here.
            convertView = mInflater.inflate(R.layout.home_gridview_item,null);
            holder.img = (ImageView)convertView.findViewById(R.id.homeGridviewItem_img);
            holder.txt = (TextView)convertView.findViewById(R.id.homeGridviewItem_txt);
            holder.num = (TextView)convertView.findViewById(R.id.homeGridviewItem_num);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        Constants.HomeIcon item = getItem(position);
        holder.img.setImageDrawable(context.getResources().getDrawable(item.getIcon()));
        holder.txt.setText(item.getName());
        // The badge shows only at position 2 with a positive count. Every other case sets it to
        // GONE, which also clears a badge left on a recycled cell.
        if (position == 2 && messageNum > 0) {
            holder.num.setVisibility(View.VISIBLE);
            holder.num.setText(""+messageNum);
        }else {
            holder.num.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the three child views so recycled cells skip findViewById.
     */
    private class Holder {
        ImageView img;
        TextView txt;
        TextView num;
    }
}
