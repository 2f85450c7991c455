/*
 * Closes the wrapped activity whenever any order event is handled, without reading the event
 * itself.
 */
package app.activity;

import android.app.Activity;

import erroractions.OrderEvent;

public class ActivityFinisher implements OrderEvent.SearchBoxAction {
  private Activity activity;

  public ActivityFinisher(Activity activity) {
    this.activity = activity;
  }

  @Override public void handle(OrderEvent event) {
    activity.finish();
  }
}
