package app.activity;

import android.app.Activity;

import app.flow.OrderEvent;

/**
 * Finishes the activity whatever event is passed in. The event is never read.
 */
public class ActivityFinisher implements OrderEvent.SearchBoxAction {
  private Activity activity;

  public ActivityFinisher(Activity activity) {
    this.activity = activity;
  }

  @Override public void finishFlow(OrderEvent event) {
    activity.finish();
  }
}
