/*
 * Placeholder view holder for empty rows: it only wraps the given view and binds no child views.
 */
package app.helpcentre6;

import android.view.View;

import app.ui.adapter.BaseViewHolder;

import views.EmptyView;

public class EmptyViewHolder extends BaseViewHolder implements EmptyView {

  public EmptyViewHolder(View view) {
    super(view);
  }

  @Override
  protected void initViews(View view) {
    // Empty view has no elements.
  }
}
