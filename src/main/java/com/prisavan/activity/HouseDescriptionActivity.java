/*
 * Lets the user type or pick a listing description and hands it back to the screen that opened
 * this one. onCreate reads the type, id and prefill extras, fills the text view and registers two
 * view-tree listeners. The template link opens HouseDescriptionTemplateActivity for a result, and
 * onActivityResult copies the chosen text into the view. Both save controls validate the text and,
 * when it passes, set RESULT_OK with a "description" extra and finish.
 */
package com.prisavan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.util.CommonUtil;
import com.calvator.fangtoo1.R;

/**
 * 输入房源描述
 * @see HouseDescriptionTemplateActivity
 */
public class HouseDescriptionActivity extends BaseActivity implements View.OnClickListener{
	
	//输入了的房源描述
	private String description;
	//再次编辑时填充的数据
	private String remark;
	//编辑时的房源详情
	private String content;
	//返回时跳转的页面（锚定）
	private String type;//Second\New\Rental
	//房源id
	private String houseId;
	
	SharedPreferences preferences = null;
	/**
	 * Used both to launch the template screen and to filter results in onActivityResult, so the
	 * two must stay equal.
	 */
	private int requestCode = 1;
	int measuredHeight = 0;
	boolean keyboardShown = false;
	
	private View chooseTemplateView;
	private View saveTextView;
	private View backLayout;
	TextView descriptionView;
	LinearLayout bottomLayout;
	Button saveButton;
	RelativeLayout rootLayout;

	/**
	 * Must run after setContentView; before that, findViewById has no layout to search.
	 */
	private void bindViews(){
		chooseTemplateView = findViewById(R.id.tv_choose_tem);
		saveTextView = findViewById(R.id.tv_description_save);
		backLayout = findViewById(R.id.ll_description_back);
		descriptionView = (TextView) findViewById(R.id.et_house_description);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_housebottom);
		saveButton = (Button) findViewById(R.id.btn_description_save);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_house_description);
	}
	
	/**
	 * Relies on bindViews having run, since each view gets a listener attached.
	 */
	private void bindListeners(){
		chooseTemplateView.setOnClickListener(this);
		saveTextView.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}
	
	/**
	 * 更新输入的房源描述
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the template request is used; any other request or a cancel
		// leaves the typed text unchanged.
		if(resultCode==RESULT_OK&&requestCode==this.requestCode){
			String desc = data.getStringExtra("content");
			// A result without a "content" extra keeps the current text instead of clearing it.
			if(desc!=null){
				descriptionView.setText(desc);
			}
		}
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_description_save://跳转
			description = descriptionView.getText().toString();
			// Blank text shows a dialog and returns nothing; the screen stays open.
			if(CommonUtil.isBlank(description)){
				new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.dialog_house_description))
				.setPositiveButton(getResources().getString(R.string.ok_queding), new HouseDescCancelDismissListener(this)).show();
			}else if(description.length()<2){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_description_min), Toast.LENGTH_SHORT).show();;
			}else if(description.length()>3000){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_description_max), Toast.LENGTH_SHORT).show();;
			}else{
				// type must be non-null, because equals is called on it; a value other than
				// Second, New or Rental passes validation but sets no result and leaves the screen
				// open.
				if(type.equals("Second")){
					Intent intent = new Intent(this,SecondPublishActivity.class);
					intent.putExtra("description", description);
					// The result goes back to whichever activity started this one for a result, so
					// setResult must come before finish for the caller to get "description".
					setResult(RESULT_OK, intent);
					finish();
				}else if(type.equals("New")){
					Intent intent = new Intent(this,NewPublishActivity.class);
					intent.putExtra("description", description);
					setResult(RESULT_OK, intent);
					finish();
				}else if(type.equals("Rental")){
					Intent intent = new Intent(this,RentalPublishActivity.class);
					intent.putExtra("description", description);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		// Same checks and result as the text save control; only the dialog's dismiss listener
		// class differs.
		case R.id.btn_description_save://跳转
			description = descriptionView.getText().toString();
			if(CommonUtil.isBlank(description)){
				new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.dialog_house_description))
				.setPositiveButton(getResources().getString(R.string.ok_queding), new HouseDescButtonDismissListener(this)).show();
			}else if(description.length()<2){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_description_min), Toast.LENGTH_SHORT).show();;
			}else if(description.length()>3000){
				Toast.makeText(this, getResources().getString(R.string.toast_publish_description_max), Toast.LENGTH_SHORT).show();;
			}else{
				if(type.equals("Second")){
					Intent intent = new Intent(this,SecondPublishActivity.class);
					intent.putExtra("description", description);
					setResult(RESULT_OK, intent);
					finish();
				}else if(type.equals("New")){
					Intent intent = new Intent(this,NewPublishActivity.class);
					intent.putExtra("description", description);
					setResult(RESULT_OK, intent);
					finish();
				}else if(type.equals("Rental")){
					Intent intent = new Intent(this,RentalPublishActivity.class);
					intent.putExtra("description", description);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		case R.id.tv_choose_tem://跳转
			// All three branches send the same request with type passed on, so the template screen
			// loads the list for this listing kind; any other type opens nothing.
			if(type.equals("Second")){
				Intent intent = new Intent(this,HouseDescriptionTemplateActivity.class);
				intent.putExtra("type", type);
				startActivityForResult(intent ,requestCode);
			}else if(type.equals("New")){
				Intent intent = new Intent(this,HouseDescriptionTemplateActivity.class);
				intent.putExtra("type", type);
				startActivityForResult(intent , requestCode);
			}else if(type.equals("Rental")){
				Intent intent = new Intent(this,HouseDescriptionTemplateActivity.class);
				intent.putExtra("type", type);
				startActivityForResult(intent ,requestCode);
			}
			break;
		case R.id.ll_description_back:
			// Finishes without setResult, so the caller sees a cancelled result; an unrecognized
			// type leaves the screen open.
			if(type.equals("Second")){
				this.finish();
			}else if(type.equals("New")){
				this.finish();
			}else if(type.equals("Rental")){
				this.finish();
			}
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_description);
		
		preferences = this.getSharedPreferences("houseeditinfo", MODE_PRIVATE);
		
		Intent intent = getIntent();
		//获得标记，以便跳回其他页面
		type = intent.getStringExtra("type");
		houseId = intent.getStringExtra("houseid");
		remark= intent.getStringExtra("houseremark");
		content = intent.getStringExtra("content");
		
		bindViews();
		bindListeners();
		
		// remark is parsed as HTML before display.
		if(remark!=null){
			descriptionView.setText(Html.fromHtml(remark));
		}
		// Set after remark, so when both extras are present, content replaces the remark text.
		if(content!=null){
			descriptionView.setText(content);
		}
		
		// The pre-draw listener is added to the text view's tree and the layout listener to the
		// root's; both receive this activity.
		descriptionView.getViewTreeObserver().addOnPreDrawListener(
			new MeasureHeightPreDrawListener(this)
		);

		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
	}
	
}
