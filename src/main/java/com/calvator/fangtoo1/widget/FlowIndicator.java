package com.calvator.fangtoo1.widget;

/**
 * Indicator which reacts on ViewFlow events
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

  /**
   * Connects the FlowIndicator with the FlowView
   */
  public void setViewFlow(ViewFlow view);

  /**
   * Informs the Indicator about scroll events
   */
  public void onScrolled(int h, int v, int oldh, int oldv);

}
