/*
 * View holder for a section header that only shows a title. setTitle writes to the TextView that
 * initViews looks up, so initViews must run first.
 */
package app.helpcentre6;

import android.view.View;
import android.widget.TextView;

import com.renvalio.helpcentre.R;

import app.ui.adapter.BaseViewHolder;

import views.HeaderView;

public class HeaderViewHolder extends BaseViewHolder implements HeaderView {

  private TextView titleView;

  public HeaderViewHolder(View view) {
    super(view);
  }

  @Override
  public void setTitle(String title) {
    titleView.setText(title);
  }

  @Override
  protected void initViews(View view) {
    titleView = (TextView) view.findViewById(R.StubIds.tv_header_title);
  }
}
