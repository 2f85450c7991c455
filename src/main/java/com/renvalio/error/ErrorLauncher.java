/*
 * Holds the builder that takes one ErrorConfig and an ordered list of ErrorActions to one of three
 * displays: a dialog, an error view already in a layout, or an error view placed beside an anchor
 * view. Actions added before display become buttons in the same order. Each display call logs the
 * error through the static tracker when one is set.
 */
package com.renvalio.error;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import erroractions.ErrorAction;
import erroractions.OrderEvent;

import com.renvalio.error.dialog.DefaultErrorDialog;
import com.renvalio.error.widget.ErrorView;

import errorconfig.ErrorConfig;
import app.error.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

import app.log.StatsLogger;

public class ErrorLauncher {

  /**
   * Shared by every builder; trackShown skips logging while it is null.
   */
  private static StatsLogger tracker;

  public static class ErrorBuilder {

    private final ErrorConfig config;
    /**
     * Order matters: ErrorView gives the first action the primary button and every later one a
     * secondary button.
     */
    private List<ErrorAction> errors = new ArrayList<>();
    private boolean trackingEnabled = true;

    ErrorBuilder(ErrorConfig config) {
      this.config = config;
    }

    private void trackShown() {
      if (trackingEnabled && tracker != null) {
        tracker.log(ErrorResponse.fromError(config));
      }
    }

    public ErrorBuilder addAction(OrderEvent labelHack, OrderEvent.SearchBoxAction action) {
      errors.add(new ErrorAction(labelHack, action));
      return this;
    }

    public ErrorBuilder show() {
      // Only applies the config; nothing is displayed or tracked here, so one of the display
      // methods must still follow.
      config.apply();
      return this;
    }

    /** Same as addAction, the name some callers use. */
    public ErrorBuilder withAction(OrderEvent labelHack, OrderEvent.SearchBoxAction action) {
      return addAction(labelHack, action);
    }

    /** Same as showDialog. */
    public void show(FragmentManager fm) {
      showDialog(fm);
    }

    /** Binds the error and its actions into an error view already in the layout and shows it. */
    public void into(ErrorView errorView) {
      errorView.setData(config, errors);
      trackShown();
    }

    /** Same as into. */
    public void show(ErrorView errorView) {
      into(errorView);
    }

    @Deprecated
    public void showDialog(FragmentManager fm) {
      DefaultErrorDialog errorDialog = DefaultErrorDialog.newInstance();
      errorDialog.setErrorData(config, errors);
      // The dialog is shown only when none with its tag is already added, but the error is tracked
      // either way.
      errorDialog.showIfNotShown(fm);
      trackShown();
    }

    public void showInView(View anchor) {
      ViewGroup parent = (ViewGroup) anchor.getParent();

      // An error view from an earlier call is reused, so repeated calls do not stack a second one
      // in the parent.
      ErrorView reused = parent.findViewById(R.id.boom_error_view);
      if (reused != null) {
        reused.setData(config, errors);
        reused.setVisibility(View.VISIBLE);
      } else {
        View error = ErrorView.createAttached(anchor, config, errors);
        parent.addView(error);
      }

      // The anchor is hidden after binding; ErrorView makes it visible again when the error view
      // is set to GONE.
      anchor.setVisibility(View.GONE);
      trackShown();
    }

    /**
     * Sets a custom label on the error configuration.
     *
     * @param label - custom label
     */
    public ErrorBuilder setLabel(String label) {
      config.setLabel(label);
      return this;
    }
  }
}
