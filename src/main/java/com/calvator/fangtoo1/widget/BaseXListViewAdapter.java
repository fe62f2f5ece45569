/*
 * Loads a list page by page from a Client. The constructor posts a first load, and callers then
 * trigger tryLoadNextPage or tryLoadPreviousPage. Each load runs the subclass's execute method off
 * the UI thread, then hands the result to a callback that appends or prepends it, counts it,
 * refreshes and scrolls. An exception thrown while fetching reaches onError on the UI thread, and
 * the callback still runs with a null result. A running count of items from the counted direction
 * is passed to isOldestAll, and once that returns true, loads in the counted direction stop.
 */
package com.calvator.fangtoo1.widget;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvator.fangtoo1.Client;
import com.calvator.fangtoo1.activity.BaseActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * BaseXListViewAdapter
 * 分页加载列表的父类，
 * 在BaseXListViewAdapter里回调的loadNextCallBack和loadPreviousCallBack方法里，
 * 会去调用isOldestAll，如果为true，那么在之后的滚动刷新就不发生
 * isOldestAll的判断实现方法是：
 * 对显示的内容进行统计，在每一次刷新时统计当前显示的个数，
 * 判断逻辑有子类自行实现
 * @param <T>
 */
public abstract class BaseXListViewAdapter<T> extends BaseAdapter {

    /**
     * Backing list for getCount and getItem; next pages are appended at the end and previous pages
     * inserted at the front.
     */
    private LinkedList<T> mlinkedList;
    protected BaseActivity mContext;
    //顶部加载是否计入统计
    private boolean mTopLoadForCount;
    //到了最后？
    private boolean mIsOldestAll;
    /**
     * Holds the most recently started load task.
     */
    private AsyncTask<?, ?, ?> mLoadTask;
    //当前最大的长度
    private int currentMaxLength;

    /**
     * Initialises nothing: the list stays null and no first load is posted, so only the
     * two-argument constructor sets up paging.
     */
    public BaseXListViewAdapter(){

    }

    /**
     *
     * @param context
     * @param topLoadForCount 如果最前面刷新，那么传入true
     */
    public BaseXListViewAdapter(BaseActivity context, boolean topLoadForCount){
        this.mTopLoadForCount = topLoadForCount;
        this.mContext = context;
        mlinkedList = new LinkedList<T>();
        currentMaxLength = 0;
        // The first load is posted, so it starts after the subclass constructor has set its fields.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loadFirst();
            }
        });
    }

    /**
     * 第一次加载
     */
    private void loadFirst() {
        if(!mIsOldestAll){
            mLoadTask = new AsyncTask<Object, Exception, List<T>>(){
                @Override
                protected List<T> doInBackground(Object... data) {
                    List<T> firstDataList = null;
                    try {
                        // Runs on a background thread; a thrown exception leaves the result null
                        // and is published so onError runs on the UI thread.
                        firstDataList = executeFirst(mContext.mApplication.client);
                    } catch (Exception e) {
                        e.printStackTrace();
                        publishProgress(e);
                    }
                    return firstDataList;
                }

                @Override
                protected void onProgressUpdate(Exception... values) {
                    super.onProgressUpdate(values);
                    onError(values[0]);//打印日志
                }

                @Override
                protected void onPostExecute(List<T> ts) {
                    // Runs on the UI thread, receiving null when executeFirst threw.
                    loadFirstCallBack(ts);
                }
            }.execute();
        }
    }

    private void loadFirstCallBack(List<T> rs){
        if(rs != null){
            this.mlinkedList.addAll(rs);
            // The first page always counts toward the total, whichever direction is counted.
            currentMaxLength += rs.size() ;
        }

        //刷新
        this.notifyDataSetChanged();
        if(mTopLoadForCount){
            //子类的滚动到底部
            ScrollBottom();
        }else {
            //子类的滚动顶部
            ScrollTop();
        }
    }

    /**
     * 加载下一页
     */
    public void tryLoadNextPage(){
        // Equivalent to mTopLoadForCount || !mIsOldestAll: when top loads are counted, next-page
        // loads are never stopped; otherwise they stop once isOldestAll has returned true.
        if(!mTopLoadForCount && !mIsOldestAll || mTopLoadForCount){
            mLoadTask = new AsyncTask<Object, Exception, List<T>>() {

                @Override
                protected List<T> doInBackground(Object... params) {
                    List<T> lastestDataList=null;
                    try {
                        lastestDataList = executeNext(mContext.mApplication.client);
                    } catch (Exception e) {
                        publishProgress(e);
                    }
                    return lastestDataList;
                }

                @Override
                protected void onProgressUpdate(Exception... values) {
                    super.onProgressUpdate(values);
                    onError(values[0]);
                }

                @Override
                protected void onPostExecute(List<T> rs) {
                    loadNextCallBack(rs);
                }
            }.execute();
        }
    }

    private void loadNextCallBack(List<T> rs){
        if(rs != null){
            this.mlinkedList.addAll(rs);
            // Only pages from the counted direction add to the total; for example, with
            // topLoadForCount false, a first page of 20 and a next page of 20 pass 40 to
            // isOldestAll.
            if(!mTopLoadForCount){
                currentMaxLength += rs.size();
            }
        }

        // Checked even when rs is null, so a failed fetch can still mark the data exhausted if the
        // count already qualifies; nothing here ever clears the flag.
        if(isOldestAll(currentMaxLength)){
            mIsOldestAll = true;
        }
        this.notifyDataSetChanged();
        //到底部
        ScrollBottom();
    }

    /**
     * 加载上一页
     */
    public void tryLoadPreviousPage(){
        // Mirror of the next-page guard: equivalent to !mTopLoadForCount || !mIsOldestAll, so only
        // counted top loads can be stopped.
        if(mTopLoadForCount && !mIsOldestAll || !mTopLoadForCount){
            mLoadTask = new AsyncTask<Object, Exception, List<T>>() {

                @Override
                protected List<T> doInBackground(Object... params) {
                    List<T> previousDataList = null;
                    try {
                        previousDataList = executePrevious(mContext.mApplication.client);
                    } catch (Exception e) {
                        publishProgress(e);
                    }
                    return previousDataList;
                }

                @Override
                protected void onProgressUpdate(Exception... values) {
                    super.onProgressUpdate(values);
                    onError(values[0]);
                }
                @Override
                protected void onPostExecute(List<T> rs) {
                    loadPreviousCallBack(rs);
                }
            }.execute();
        }
    }

    private void loadPreviousCallBack(List<T> rs){
        if(rs != null){
            // Inserted at index 0 so the earlier page comes before everything already shown.
            this.mlinkedList.addAll(0, rs);
            if(mTopLoadForCount){
                currentMaxLength += rs.size();
            }
        }

        if(isOldestAll(currentMaxLength)){
            mIsOldestAll = true;
        }
        this.notifyDataSetChanged();
        ScrollTop();
    }

    /**
     * Called on the UI thread with each exception from a fetch; the default only prints the stack
     * trace, and subclasses may override it.
     */
    public void onError(Exception e){
        e.printStackTrace();
    }

    /**
     * Reuses a recycled row only if its tag map records the layout id that getLayoutId gives for
     * this position; otherwise it inflates a new view, asks getHolder for its map and stores
     * "layoutId" in it. A getItemViewType of -1 also forces inflation, and initItem binds the item
     * on every call.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> holder;
        if (convertView == null) {
            holder = null;
        } else {
            holder = (HashMap<String, Object>) convertView.getTag();
        }
        int layoutId = getLayoutId(position);
        int viewId = getItemViewType(position);
        // Rows built here always store "layoutId", so a non-null tag is expected to carry it.
        int currentLayoutId = holder == null ? 0 : (Integer) holder.get("layoutId");

        if (convertView == null || viewId == -1 || holder == null || currentLayoutId != layoutId) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(layoutId, parent, false);
            holder = getHolder(convertView, position);
            holder.put("layoutId", layoutId);
            convertView.setTag(holder);
        }

        T item = getItem(position);
        initItem(item, holder, position);
        return convertView;
    }

    @Override
    public int getCount() {
        return mlinkedList.size();
    }

    @Override
    public T getItem(int position) {
        return mlinkedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a previous page is prepended.
        return position;
    }

    public abstract List<T> executeFirst(Client client) throws Exception;
    public abstract List<T> executeNext(Client client) throws Exception;
    public abstract List<T> executePrevious(Client client) throws Exception;
    public abstract int getLayoutId(int position);
    public abstract Map<String,Object> getHolder(View convertView,
                                                 int position);
    public abstract void initItem(T item, Map<String, Object> holder,
                                  int position);
    /**
     * 滚动至顶部
     */
    public abstract void ScrollTop();

    public abstract void ScrollBottom();

    /**
     * Receives the running count after each next or previous load; returning true stops further
     * loads in the counted direction.
     */
    public abstract boolean isOldestAll(Integer integer);
}
