package com.calvator.fangtoo1.widget;

/**
 * View changing listener. Will be called after the scrolling has stopped.
 *
 */
public interface PostViewSwitchedListener {

  /**
   * Calls when a view is switched
   * @param position the index of the new active view.
         */
  public void onPostViewSwitched(int position);
    
    /**
     * Called before the switch; GuideListener updates there, GuideListenerNoTitle does not.
     */
    public void onBeforeSwitched(int position);
}
