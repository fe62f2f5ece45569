/*
 * Collects a listing title and returns it as a "title" extra with RESULT_OK. Titles are checked
 * the same way by either save button: blank text opens a dialog, and titles shorter than 2 or
 * longer than 36 characters show a toast. onCreate prefills the field from the "housetitle" extra
 * and registers a pre-draw listener and a global layout listener on the input. screenHeight is
 * recorded for those listeners to use.
 */
package com.prisavan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prisavan.util.CommonUtil;
import com.calvator.fangtoo1.R;

/**
 * 发布房源时标题的设置
 */
public class HouseTitleActivity extends BaseActivity implements View.OnClickListener{
	
	//输入的标题
	private String title;
	//区分各种房源
	private String type;//Second\New\Rental
	//房源id
	private String houseId;
	
	SharedPreferences preferences = null;
	private Button saveButton;
	Button titleSaveButton;
	private LinearLayout backLayout;
	EditText titleInput;
	
	private RelativeLayout rootLayout;
	LinearLayout bottomLayout;
	/**
	 * Filled from the "housetitle" extra; when it is null the field starts empty.
	 */
	private String initialTitle;//再次编辑时填充的数据
	/**
	 * Default display height in pixels, read once in onCreate.
	 */
	int screenHeight=0;
	int layoutOffset=0;
	boolean keyboardShown = false;
	
	private void bindViews(){
		saveButton = (Button) findViewById(R.id.btn_save);
		titleSaveButton = (Button) findViewById(R.id.btn_title_save);
		backLayout = (LinearLayout) findViewById(R.id.ll_housetitle_back);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_house_title);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_save);
		titleInput = (EditText) findViewById(R.id.et_housetitle);
	}
	
	private void bindListeners(){
		saveButton.setOnClickListener(this);
		titleSaveButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_save:
			title = titleInput.getText().toString();
			// Blank input opens a dialog and sets no result.
			if(CommonUtil.isBlank(title)){
				new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.warn_title))
				.setPositiveButton(getResources().getString(R.string.ok_queding), new TitleDialogDismissListener(this)).show();
			}else if(title.length()<2){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_title_min), Toast.LENGTH_SHORT).show();;
			}else if(title.length()>36){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_title_max), Toast.LENGTH_SHORT).show();;
			}else{
				if(type.equals("Second")){
					Intent intent = new Intent(this,SecondPublishActivity.class);
					intent.putExtra("title", title);
					setResult(RESULT_OK, intent);
					finish();
				}else if(type.equals("New")){
					Intent intent = new Intent(this,NewPublishActivity.class);
					intent.putExtra("title", title);
					setResult(RESULT_OK, intent);
					finish();
				}else{
					Intent intent = new Intent(this,RentalPublishActivity.class);
					intent.putExtra("title", title);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		case R.id.btn_title_save:
			title = titleInput.getText().toString();
			// Same validation as btn_save; only the dialog's dismiss listener differs.
			if(CommonUtil.isBlank(title)){
				new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.warn_title))
				.setPositiveButton(getResources().getString(R.string.ok_queding), new OtherDialogDismissListener(this)).show();
			}else if(title.length()<2){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_title_min), Toast.LENGTH_SHORT).show();;
			}else if(title.length()>36){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_title_max), Toast.LENGTH_SHORT).show();;
			}else{
				if(type.equals("Second")){
					Intent intent = new Intent(this,SecondPublishActivity.class);
					intent.putExtra("title", title);
					setResult(RESULT_OK, intent);
					finish();
				}else if(type.equals("New")){
					Intent intent = new Intent(this,NewPublishActivity.class);
					intent.putExtra("title", title);
					setResult(RESULT_OK, intent);
					finish();
				}else{
					Intent intent = new Intent(this,RentalPublishActivity.class);
					intent.putExtra("title", title);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		case R.id.ll_housetitle_back:
			// Every branch finishes, and finish is called again after them, so back always closes
			// without a result.
			if(type.equals("Second")){
				this.finish();
			}else if(type.equals("New")){
				this.finish();
			}else{
				this.finish();
			}
			this.finish();
			break;
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_house_title);
		
		preferences = this.getSharedPreferences("houseeditinfo", MODE_PRIVATE);
		
		Intent intent = getIntent();
		//获得标记，以便跳回其他页面
		type = intent.getStringExtra("type");
		// houseId is stored but not read in this class.
		houseId = intent.getStringExtra("houseid");
		initialTitle = intent.getStringExtra("housetitle");
		
		bindViews();
		bindListeners();
		
		//显示
		if(initialTitle!=null){
			titleInput.setText(initialTitle);
		}
		
		// The pre-draw and layout listeners both watch the title input's view tree and get this
		// activity.
		titleInput.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
		//屏幕高度
		screenHeight= getWindowManager().getDefaultDisplay().getHeight();
		titleInput.getViewTreeObserver().addOnGlobalLayoutListener(
			new KeyboardVisibilityListener(this)
		);
	}
}
