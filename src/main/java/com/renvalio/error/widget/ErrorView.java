/*
 * Full-screen error panel that shows a title, a message with the error code appended unless the
 * code is hidden, and one button per ErrorAction. setData stores the config and actions and
 * rebuilds the content; the first action gets the primary button style and the rest get secondary,
 * and a default action is used when the list is empty. When an anchor view is set, showing this
 * panel hides the anchor, and hiding the panel, for example by a button click, shows the anchor
 * again. Clicks notify the optional ButtonListener before the action's handler runs.
 */
package com.renvalio.error.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.renvalio.app.design.R;

import erroractions.ErrorAction;
import erroractions.OrderEvent;

import errorconfig.ErrorConfig;

import java.util.List;
import java.util.Locale;

public class ErrorView extends LinearLayout {

  /**
   * Optional; while it is null this view never changes another view's visibility.
   */
  private View anchorView;
  private ErrorConfig config;
  private List<ErrorAction> errors;

  private LinearLayout buttonContainer;
  private TextView titleView;
  private TextView descriptionView;

  private ErrorView.ButtonListener buttonListener;

  public ErrorView(Context context) {
    this(context, null);
  }

  public ErrorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Inflation uses the Jet theme whatever the host theme is, so the layout's styled attributes
    // resolve against it.
    Context themedContext = new ContextThemeWrapper(context, com.privomex.style.R.style.Theme_Jet);
    LayoutInflater.from(themedContext).inflate(com.renvalio.error.R.layout.view_fullscreen_error, this, true);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    titleView = findViewById(com.renvalio.error.R.id.error_title);
    descriptionView = findViewById(com.renvalio.error.R.id.error_description);
    buttonContainer = findViewById(com.renvalio.error.R.id.error_button_container);

    // The same grid_16 dimension is used here for padding and in addButton for button margins.
    int paddingGrid = getResources().getDimensionPixelSize(R.dimen.grid_16);
    setPadding(paddingGrid, paddingGrid, paddingGrid, paddingGrid);
  }

  private void addButton(LinearLayout viewGroup, int theme, final ErrorAction action) {
    final OrderEvent event = action.getEvent();

    Context context = viewGroup.getContext();
    Resources res = context.getResources();
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    int margin = res.getDimensionPixelSize(R.dimen.grid_16);
    layoutParams.topMargin = margin;

    context = new ContextThemeWrapper(context, theme);
    Button button = new MaterialButton(context, null, theme);

    button.setText(event.getLabelId());
    button.setPadding(margin, 0, margin, 0);

    // Clearing the transformation method removes any all-caps transform, so labels show as
    // written.
    button.setTransformationMethod(null);
    button.setOnClickListener(view -> onButtonClicked(event, action, view));
    viewGroup.addView(button, layoutParams);
  }

  /**
   * Example: three actions get orders 0, 1 and 2, so only the first is Primary and the other two
   * are Secondary.
   */
  private int buttonStyle(int order) {
    int style = com.privomex.style.R.style.Widget_Jet_Button_Secondary_Large;
    if (order == 0) {
      style = com.privomex.style.R.style.Widget_Jet_Button_Primary_Large;
    }
    return style;
  }

  private void onButtonClicked(OrderEvent event, ErrorAction action, View view) {
    // Hiding first makes onVisibilityChanged restore the anchor before the listener and the
    // handler run.
    if (anchorView != null) {
      setVisibility(GONE);
    }
    if (buttonListener != null) {
      buttonListener.onRetry(event);
    }
    action.getHandler().handle(event);
  }

  private void bindContent() {
    titleView.setText(config.getTitle());
    if (config.isCodeHidden()) {
      descriptionView.setText(config.getMessage());
    } else {
      // Example: the message Server error with code 500 becomes Server error (500), with the
      // number formatted in the default locale.
      String resource = "%s (%d)";
      String param = config.getMessage();
      int code = config.getCode();
      descriptionView.setText(String.format(Locale.getDefault(), resource, param, code));
    }

    // Clearing first lets setData be called again, as showInView does when it reuses a view,
    // without buttons piling up.
    buttonContainer.removeAllViews();
    if (errors.isEmpty()) {
      // An empty list still yields one primary button bound to ErrorAction.DEFAULT.
      addButton(buttonContainer, com.privomex.style.R.style.Widget_Jet_Button_Primary_Large, ErrorAction.DEFAULT);
    } else {
      for (int i = 0; i < errors.size(); i++) {
        addButton(buttonContainer, buttonStyle(i), errors.get(i));
      }
    }

    if (anchorView != null) {
      anchorView.setVisibility(GONE);
    }
    setVisibility(VISIBLE);
  }

  public static View createAttached(View anchor, ErrorConfig config, List<ErrorAction> errors) {
    ErrorView errorView = new ErrorView(anchor.getContext());
    // This fixed id is what showInView and hideErrorView search for in the parent.
    errorView.setId(com.renvalio.error.R.id.boom_error_view);
    errorView.setAnchorView(anchor);
    errorView.setData(config, errors);
    return errorView;
  }

  public void setData(ErrorConfig config, List<ErrorAction> errors) {
    this.config = config;
    this.errors = errors;
    bindContent();
  }

  /**
   * Show anchor when error view is hidden
   */
  @Override
  protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // Only this view's own change counts; changes passed down from ancestors arrive with another
    // changedView and are ignored.
    if (anchorView != null && this == changedView && visibility == GONE) {
      anchorView.setVisibility(VISIBLE);
    }
  }

  /**
   * Sets the view that is hidden while this error view is shown.
   */
  public void setAnchorView(View anchorView) {
    this.anchorView = anchorView;
  }

  public void setButtonListener(ButtonListener buttonListener) {
    this.buttonListener = buttonListener;
  }

  public interface ButtonListener {
    void onRetry(OrderEvent labelId);
  }
}
