/*
 * Feeds the album grid: each cell shows one ImageInfo from the list given to the constructor, with
 * a checkbox whose tag is that photo. Pictures load through Universal Image Loader using the
 * options built once in the constructor. Check changes go to the owning activity, which keeps the
 * selection in its selectedPhotos list. getView reads that list to restore each box's state when a
 * cell is reused. A tap on the image goes to a CheckBoxToggleListener built with that cell's
 * checkbox.
 */
package com.prisavan.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.prisavan.cache.ImageInfo;
import com.prisavan.fangtoo_new.FtApplication;
import com.calvator.fangtoo1.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class  LocalAlbumDetail$MyAdapter extends BaseAdapter
{
    /**
     * Supplies the layout inflater, the check listener, the image loading listener and the
     * selection list that every cell reads.
     */
    final LocalAlbumDetail activity;

    DisplayImageOptions displayOptions;

    List<ImageInfo> photos;

    /**
     * The raw list is stored without copying, so later changes to it show in the grid; its
     * elements must be ImageInfo or getPhoto's cast throws ClassCastException.
     */
    public LocalAlbumDetail$MyAdapter(LocalAlbumDetail activity, Context context,
                                      List photos) {
        this.activity = activity;
        this.context = context;
        this.photos = photos;
        // Only the memory cache is used, and one placeholder covers empty, failed and loading
        // images; RGB_565 takes 2 bytes per pixel instead of 4.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .showImageForEmptyUri(R.mipmap.house_default)
                .showImageOnFail(R.mipmap.house_default)
                .showImageOnLoading(R.mipmap.house_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();
    }

    private Context context;

    public ImageInfo getPhoto(int paramInt) {
        return (ImageInfo) this.photos.get(paramInt);
    }

    public int getCount() {
        return this.photos.size();
    }

    public Object getItem(int position) {
        return getPhoto(position);
    }

    public long getItemId(int paramInt) {
        // Every row reports id 0, so ids carry no identity.
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder(this);
        // A recycled view without a holder tag is inflated fresh, just like a missing view.
        if((view == null) || (view.getTag() == null)){
            viewHolder = new ViewHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.simple_list_item, null);
            viewHolder.image = (ImageView)view.findViewById(R.id.imageView);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            // The check listener is the activity, so every cell's changes reach
            // LocalAlbumDetail.onCheckedChanged.
            viewHolder.checkBox.setOnCheckedChangeListener(activity);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        ImageView imageView = viewHolder.image;
        CheckBox checkBox = viewHolder.checkBox;
        ImageInfo photo = (ImageInfo)this.photos.get(position);
        ImageLoader.getInstance().displayImage(photo.getSubtitle(),
                new ImageViewAware(viewHolder.image),displayOptions,
                new ImageSize(((FtApplication) context.getApplicationContext()).getScreenWidth(), 0),
                activity.imageLoadingListener,
                null);
        // The tag must be set before setChecked, because setChecked can fire onCheckedChanged,
        // which reads the tag; otherwise a recycled cell would change the previous photo's
        // selection.
        viewHolder.checkBox.setTag(photo);
        viewHolder.checkBox.setChecked(activity.selectedPhotos.contains(photo));
        viewHolder.image.setOnClickListener(new CheckBoxToggleListener(this, checkBox));
        return view;
    }
}
