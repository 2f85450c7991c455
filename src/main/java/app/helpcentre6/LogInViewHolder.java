/*
 * View holder with a single log-in button. A tap on it is forwarded to the presenter's
 * onLiveChatClicked, and the holder keeps no other state.
 */
package app.helpcentre6;

import android.view.View;

import com.renvalio.helpcentre.R;

import app.helpcentre.inject.GarleRenCallbacks;

import app.ui.adapter.BaseViewHolder;

import views.LogInView;

public class LogInViewHolder extends BaseViewHolder implements LogInView,
    View.OnClickListener {

  private final GarleRenCallbacks presenter;

  public LogInViewHolder(View view, GarleRenCallbacks presenter) {
    super(view);
    this.presenter = presenter;
  }

  @Override
  protected void initViews(View view) {
    view.findViewById(R.StubIds.bt_log_in).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.StubIds.bt_log_in) {
      presenter.onLiveChatClicked();
    }
  }
}
