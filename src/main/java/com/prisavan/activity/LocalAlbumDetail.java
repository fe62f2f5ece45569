/*
 * Lets the user pick local photos from a grid or a full-screen pager, then returns the chosen
 * files' paths. onCreate reads the preselected count and select type from the intent, empties
 * AppInitializer's shared selection list, wires the views and starts a LoadAlbumTask thread.
 * selectedPhotos then refers to that same shared list, so the adapter, the pager checkbox and
 * onCheckedChanged all edit one list. onCheckedChanged caps a combined total at 10 for type "Room"
 * and at 2 otherwise, and refreshes both finish labels. album_finish turns each selection's title
 * into a file path and sets the result.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.cache.AppInitializer;
import com.prisavan.cache.ImageInfo;
import com.prisavan.util.PathUtils;
import com.prisavan.widget.AlbumViewPager;
import com.prisavan.widget.SingleTapListener;
import com.calvator.fangtoo1.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class LocalAlbumDetail extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,SingleTapListener{

	View emptyView;
	TextView finishButton;
	TextView titleView;
	TextView headerFinishButton;
	GridView gridView;
	String selectType;
	View pagerView;
	View titleBar;
	List<ImageInfo> photoList = null;
	AlbumViewPager albumViewPager;
	AppInitializer selectionManager = AppInitializer.getInstance();
	/**
	 * Same list object as selectionManager.getSelectedImages(); it is assigned at the end of
	 * onCreate.
	 */
	List<ImageInfo> selectedPhotos;
	/**
	 * Path strings collected on finish, then put in the result bundle.
	 */
	private ArrayList pathList;

	TextView photoCountView;
	View itemHeaderBar;
	ImageView headerBackView;
	CheckBox checkBox;
	/**
	 * Shared with the grid adapter as the callback for every image load.
	 */
	SimpleImageLoadingListener imageLoadingListener = new ColorFilterImageListener(this);
	String allPicLabel;

	/**
	 * Taken from the "size" extra (default 0) and counted toward the selection cap.
	 */
	int preselectedCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_album_detail);

		allPicLabel = getResources().getString(R.string.text_all_pic);
		final Intent intent = getIntent();
		pathList = new ArrayList<>();
		preselectedCount = intent.getIntExtra("size",0);
		selectType = intent.getStringExtra("type");
		// Cleared in place rather than replaced, so everyone holding this shared list sees it
		// empty; a null list is left alone.
		if(!(selectionManager.getSelectedImages() == null) && !(selectionManager.getSelectedImages().isEmpty())){
			selectionManager.getSelectedImages().clear();
		}
		titleView = (TextView) findViewById(R.id.album_title);
		finishButton = (TextView) findViewById(R.id.album_finish);
		headerFinishButton = (TextView) findViewById(R.id.header_finish);

		gridView = (GridView) findViewById(R.id.gridview);
		titleBar = findViewById(R.id.album_title_bar);

		albumViewPager = (AlbumViewPager) findViewById(R.id.albumviewpager);		
		pagerView = findViewById(R.id.pagerview);
		photoCountView = (TextView) findViewById(R.id.header_bar_photo_count);
		albumViewPager.setOnPageChangeListener(pageChangeListener);
		albumViewPager.setOnSingleTapListener(this);

		headerBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
		itemHeaderBar = findViewById(R.id.album_item_header_bar);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		checkBox.setOnCheckedChangeListener(this);
		headerBackView.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		headerFinishButton.setOnClickListener(this);
		emptyView = findViewById(R.id.pic_empty);
		findViewById(R.id.album_back).setOnClickListener(this);
		new Thread(new LoadAlbumTask(this)).start();
		selectedPhotos = selectionManager.getSelectedImages();
		// Reset here; only the header_finish button sets it back to true.
		AppInitializer.getInstance().setFinished(false);
	}


	private ViewPager.OnPageChangeListener pageChangeListener = new AlbumPageChangeListener(this);
	
	/**
	 * The pager is hidden at once, and a 200 ms shrink-and-fade centred on it plays as it goes;
	 * notifyDataSetChanged makes grid checkboxes match choices made in the pager.
	 */
	private void showGrid() {
		pagerView.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		findViewById(R.id.album_title_bar).setVisibility(View.VISIBLE);		
		AnimationSet animatorSet = new AnimationSet(true);		
		ScaleAnimation animateTo = new ScaleAnimation(1, 0.9f, 1, 0.9f,pagerView.getWidth() / 2, pagerView.getHeight() / 2);
		animateTo.setDuration(200);
		animatorSet.addAnimation(animateTo);
		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		alpha.setDuration(200);
		animatorSet.addAnimation(alpha);
		pagerView.startAnimation(animatorSet);
		((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
	}

	
	@Override
	public void onSingleTap() {
		// Taps in the pager toggle the header bar with a 300 ms fade in or out.
		if (itemHeaderBar.getVisibility() == View.VISIBLE) {
			AlphaAnimation alphaAnimator = new AlphaAnimation(1, 0);
			alphaAnimator.setDuration(300);
			itemHeaderBar.startAnimation(alphaAnimator);
			itemHeaderBar.setVisibility(View.GONE);
		} else {
			itemHeaderBar.setVisibility(View.VISIBLE);
			AlphaAnimation alphaAnimator = new AlphaAnimation(0, 1);
			alphaAnimator.setDuration(300);
			itemHeaderBar.startAnimation(alphaAnimator);
		}
	}

	@Override
	public void onBackPressed() {
		// While the pager is showing, Back returns to the grid instead of closing the screen.
		if (pagerView.getVisibility() == View.VISIBLE){
			showGrid();
		}
		else 
		super.onBackPressed();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The "type" extra must be present; "Room" sets a cap of 10, anything else a cap of 2.
		if (selectType.equals("Room")){
			if(!isChecked){
				// The tag is the ImageInfo bound to the checkbox, so removal and lookup work by
				// photo.
				if(selectedPhotos.contains(buttonView.getTag())){
					selectedPhotos.remove(buttonView.getTag());
				}
			}else{
				if(!selectedPhotos.contains(buttonView.getTag())){
					// The total counts the selection, AppInitializer's picture count and the
					// preselected count. Example: 8 selected + 1 + 0 = 9 passes, so the tenth
					// photo is added; at 10 the next one is refused. setChecked(false) then calls
					// back here with isChecked false, and the remove step does nothing because the
					// photo was never added.
					if (selectedPhotos.size() + AppInitializer.getInstance().getPictureCount() + preselectedCount >= 10) {
						Toast.makeText(LocalAlbumDetail.this,getResources().getString(R.string.text_select_pic_max),Toast.LENGTH_SHORT).show();
						buttonView.setChecked(false);
						return;
					}else{
						selectedPhotos.add((ImageInfo)buttonView.getTag());
					}
				}
			}
			// A positive total shows "label + n/10)" and enables both finish buttons; a total of
			// zero shows the plain label and disables them.
			if(selectedPhotos.size() + AppInitializer.getInstance().getPictureCount() + preselectedCount > 0){
				finishButton.setText(getResources().getString(R.string.text_select_pic_text)+ (selectedPhotos.size() + AppInitializer.getInstance().getPictureCount() + preselectedCount) + "/10)");
				finishButton.setEnabled(true);
				headerFinishButton.setText(getResources().getString(R.string.text_select_pic_text)+ (selectedPhotos.size() + AppInitializer.getInstance().getPictureCount() + preselectedCount) + "/10)");
				headerFinishButton.setEnabled(true);
			}
			else{
				finishButton.setText(getResources().getString(R.string.register_complete));
				finishButton.setEnabled(false);
				headerFinishButton.setText(getResources().getString(R.string.register_complete));
				headerFinishButton.setEnabled(false);
			}
		}else {
			if(!isChecked){
				if(selectedPhotos.contains(buttonView.getTag())){
					selectedPhotos.remove(buttonView.getTag());
				}
			}else{
				if(!selectedPhotos.contains(buttonView.getTag())){
					// Same rule with a cap of 2. Example: preselected 1 + 1 selected = 2, so a
					// third check is undone.
					if (selectedPhotos.size() + AppInitializer.getInstance().getPictureCount() + preselectedCount >= 2) {
						Toast.makeText(LocalAlbumDetail.this,getResources().getString(R.string.text_select_pic_min),Toast.LENGTH_SHORT).show();
						buttonView.setChecked(false);
						return;
					}else {
						selectedPhotos.add((ImageInfo)buttonView.getTag());
					}
				}
			}
			if(selectedPhotos.size() + AppInitializer.getInstance().getPictureCount() + preselectedCount > 0){
				finishButton.setText(getResources().getString(R.string.text_select_pic_text)+ (selectedPhotos.size() + AppInitializer.getInstance().getPictureCount() + preselectedCount) + "/2)");
				finishButton.setEnabled(true);
				headerFinishButton.setText(getResources().getString(R.string.text_select_pic_text)+ (selectedPhotos.size() + AppInitializer.getInstance().getPictureCount() + preselectedCount) + "/2)");
				headerFinishButton.setEnabled(true);
			}
			else{
				finishButton.setText(getResources().getString(R.string.register_complete));
				finishButton.setEnabled(false);
				headerFinishButton.setText(getResources().getString(R.string.register_complete));
				headerFinishButton.setEnabled(false);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.album_back:
			finish();
			break;
		case R.id.album_finish:
			Bundle bundle = new Bundle();

			// Each title is parsed as a URI and resolved to a file path by PathUtils.getPath.
			for (ImageInfo imageInfo:selectedPhotos) {
				//获取绝对路径
				imageInfo.getTitle();
				Uri uri = Uri.parse(imageInfo.getTitle());

				String fileRealPath = PathUtils.getPath(this, uri);
				System.out.println("路径----->"+fileRealPath);
				pathList.add(fileRealPath);

			}
			// The result goes to whichever activity started this one for a result, under the key
			// "getpath"; the class set on the intent does not route it.
			bundle.putParcelableArrayList("getpath",pathList);

			Intent intent = new Intent(LocalAlbumDetail.this, UploadHousePictureActivity.class);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.header_bar_photo_back:
			showGrid();
			break;
		case R.id.header_finish:
			// header_finish sets the finished flag and closes without setting a result.
			AppInitializer.getInstance().setFinished(true);
			finish();
			break;
		default:
			break;
		}
	}
}
