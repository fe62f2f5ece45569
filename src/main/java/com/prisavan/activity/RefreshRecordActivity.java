/*
 * Shows a paged, pull-to-refresh list of refresh records for one house. The house id, title and
 * record type come from the launching intent. The type ("SecondHouse", "NewHouse" or
 * "RentalHouse") picks which of three endpoints fetchRecords queries, starting at page 1 with 20
 * rows. Fetching runs on a background thread that reports to a RefreshRecordHandler. Tapping the
 * empty or reload view calls resetList, which returns to the loading state and page 1, then
 * fetches again.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CookieStore;
import com.prisavan.util.TokenPrefs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvator.fangtoo1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RefreshRecordActivity extends BaseActivity implements View.OnClickListener
{
    private TextView titleView;
    // 刷新记录总数
    TextView countView;
    /**
     * Pull-to-refresh wrapper; listView below is the list inside it, and its visibility is toggled
     * separately.
     */
    PullToRefreshListView refreshListView;
    ListView listView;
    View loadingView;
    View emptyView;
    View reloadView;
    private Button reloadButton;
    SimpleAdapter recordAdapter;
    private LinearLayout backLayout;
    int totalCount;
    // 刷新时间显示格式
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Date lastRefreshTime = null;

    CookieStore cookieStore;
    TokenPrefs tokenPrefs;
    FtApplication app;

    // 刷新记录地址
    String secondHouseUrl = "http://api.estate.example/api/trade/getrefreshrecord";
    /**
     * Each endpoint matches one recordType value; onCreate and onClick select between them with
     * the same if/else chain.
     */
    String newHouseUrl = "http://api.estate.example/api/new/getrefreshrecord";
    String rentalHouseUrl = "http://api.estate.example/api/lease/getrefreshrecord";
    // 分页参数
    int pageNo = 1;
    /**
     * resetList restores these to 1 and 20 before every retry.
     */
    int pageSize = 20;
    // http请求相关
    String houseId;
    private String houseTitle;
    /**
     * Compared with equals, so it must be set from the intent before onCreate dispatches; an
     * unrecognised value fetches nothing and leaves the loading view showing.
     */
    String recordType;// 刷新记录类型 二手房,新房,租房

    // 列表行数据
    ArrayList records = new ArrayList();

    // 初始化控件
    private void initViews()
    {
        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_refresh_count);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshListView.getRefreshableView();
        titleView = (TextView) findViewById(R.id.tv_refresh_title);
        countView = (TextView) findViewById(R.id.tv_refresh_count);
        backLayout = (LinearLayout) findViewById(R.id.ibtn_refresh_record_back);
        loadingView = (View) findViewById(R.id.loading);
        emptyView = (View) findViewById(R.id.list_empty);
        reloadView = (View) findViewById(R.id.list_reload);
        reloadButton = (Button) reloadView.findViewById(R.id.reloadBtn);
    }

    boolean isLoading = false;

    /**
     * Starts a thread that carries loadTag to a RefreshCompleteHandler4 bound to this activity.
     */
    final void loadRecords(int loadTag)
    {
        RefreshCompleteHandler4 handler = new RefreshCompleteHandler4(this);
        SendEmptyMessageThread thread = new SendEmptyMessageThread(this, handler, loadTag);
        thread.start();
    }

    /**
     * Takes the house id, endpoint and paging values as arguments rather than reading the fields,
     * so callers choose the endpoint; results go to a new RefreshRecordHandler.
     */
    final void fetchRecords(String houseId, String url, int pageNo, int pageSize)
    {
        RefreshRecordHandler handler = new RefreshRecordHandler(this);
        FetchRefreshRecordsThread thread = new FetchRefreshRecordsThread(this, url, houseId, pageNo, pageSize, handler);
        thread.start();
    }

    private void bindListeners()
    {
        backLayout.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        emptyView.setOnClickListener(this);

        // Pull-down and pull-up gestures go to RefreshRecordListener, since the mode is BOTH.
        refreshListView.setOnRefreshListener(new RefreshRecordListener(this));
    }

    /**
     * Puts the screen back into its initial state: only the loading view shows, the rows are
     * cleared, and the adapter is notified if one exists yet (it is null before the first load).
     */
    final void resetList()
    {
        loadingView.setVisibility(View.VISIBLE);
        reloadView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        records.clear();
        if (recordAdapter != null)
        {
            recordAdapter.notifyDataSetChanged();
        }

        pageNo = 1;
        pageSize = 20;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ibtn_refresh_record_back:
                RefreshRecordActivity.this.finish();
                break;
            case R.id.list_empty:
                // Tapping the empty view retries from page 1 with the endpoint for the current
                // type.
                resetList();
                if (recordType.equals("SecondHouse"))
                {
                    fetchRecords(houseId, secondHouseUrl, pageNo, pageSize);
                }
                else if (recordType.equals("NewHouse"))
                {
                    fetchRecords(houseId, newHouseUrl, pageNo, pageSize);
                }
                else if (recordType.equals("RentalHouse"))
                {
                    fetchRecords(houseId, rentalHouseUrl, pageNo, pageSize);
                }
                break;
            case R.id.reloadBtn:
                // Same retry as the empty view, triggered from the reload button.
                resetList();
                if (recordType.equals("SecondHouse"))
                {
                    fetchRecords(houseId, secondHouseUrl, pageNo, pageSize);
                }
                else if (recordType.equals("NewHouse"))
                {
                    fetchRecords(houseId, newHouseUrl, pageNo, pageSize);
                }
                else if (recordType.equals("RentalHouse"))
                {
                    fetchRecords(houseId, rentalHouseUrl, pageNo, pageSize);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_record);
        cookieStore = new CookieStore();
        tokenPrefs = new TokenPrefs();
        app = ((FtApplication) getApplication());
        Intent intent = getIntent();
        // The extras "houseid", "housetitle" and "type" supply the fetch parameters and the title
        // text.
        houseId = intent.getStringExtra("houseid");
        houseTitle = intent.getStringExtra("housetitle");
        recordType = intent.getStringExtra("type");
        initViews();
        bindListeners();
        titleView.setText(houseTitle);

        // Only the loading view shows until the first fetch reports back.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        reloadView.setVisibility(View.GONE);

        if (recordType.equals("SecondHouse"))
        {
            fetchRecords(houseId, secondHouseUrl, pageNo, pageSize);
        }
        else if (recordType.equals("NewHouse"))
        {
            fetchRecords(houseId, newHouseUrl, pageNo, pageSize);
        }
        else if (recordType.equals("RentalHouse"))
        {
            fetchRecords(houseId, rentalHouseUrl, pageNo, pageSize);
        }
    }

    @Override
    // 按返回键时退出
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Finishes on the first back press and ignores auto-repeats; false is returned for every
        // key, including back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            RefreshRecordActivity.this.finish();
        }
        return false;
    }
}
