/*
 * Base Android activity that hides the window title, caches the application object in mApplication
 * for subclasses, and offers two helpers: toggling a page_loading view and showing an offline
 * alert whose button ends the activity with result 0.
 */
package com.calvator.fangtoo1.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.calvator.fangtoo1.KplusApplication;
import com.calvator.fangtoo1.R;

public class BaseActivity extends Activity {

    public KplusApplication mApplication;

    /**
     * Finishes the given activity unless isInclude is true; the bundle is not read here.
     */
    protected static void startThisOn(BaseActivity thisActivity, Bundle bundle, boolean isInclude){
        if (!isInclude){
            thisActivity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this runs before
        // super.onCreate and before any subclass calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mApplication = (KplusApplication)getApplication();
    }

    public void showloading(boolean isShow){
        if (isShow){
            // Needs a page_loading view in the current layout; without one findViewById returns
            // null and this throws.
            findViewById(R.id.page_loading).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.page_loading).setVisibility(View.GONE);
        }
    }

    public void offLineHandle() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("网络不给力，请稍后重试！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 0 is Activity.RESULT_CANCELED, so a caller waiting on a result sees a
                        // cancel.
                        setResult(0);
                        finish();
                    }
                }).create();
        dialog.show();
    }
}
