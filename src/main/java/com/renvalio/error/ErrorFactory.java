/*
 * Turns an ErrorSpec, or an errors.ErrorInfo converted to one, into an ErrorConfig that uses this
 * factory's Resources, and wraps it in an ErrorLauncher.ErrorBuilder. show applies the config at
 * once through the builder, while createBuilder leaves applying and displaying to the caller.
 * hideErrorView looks in the given content view's parent and hides the error view with the
 * boom_error_view id, if one is there.
 */
package com.renvalio.error;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.renvalio.error.widget.ErrorView;

import errorconfig.ErrorConfig;
import errorconfig.ErrorSpec;

public class ErrorFactory {

  /**
   * Taken from the creating context so that every ErrorConfig built here reads its text from the
   * same resources.
   */
  private final Resources resources;

  private ErrorFactory(Context context) {
    this.resources = context.getResources();
  }

  public static void hideErrorView(ViewGroup contentView) {
    // The parent is searched because showInView adds the error view as a sibling of its anchor,
    // not as a child.
    ViewGroup parent = (ViewGroup) contentView.getParent();
    ErrorView errorView = parent.findViewById(R.id.boom_error_view);
    if (errorView != null) {
      errorView.setVisibility(View.GONE);
    }
  }

  public static ErrorFactory create(Context context) {
    return new ErrorFactory(context);
  }

  public ErrorLauncher.ErrorBuilder show(ErrorSpec spec) {
    ErrorConfig config = new ErrorConfig(spec, resources);
    ErrorLauncher.ErrorBuilder builder = new ErrorLauncher.ErrorBuilder(config);
    builder.show();
    return builder;
  }

  public ErrorLauncher.ErrorBuilder createBuilder(ErrorSpec spec) {
    ErrorConfig config = new ErrorConfig(spec, resources);
    return new ErrorLauncher.ErrorBuilder(config);
  }

  /** The orders' errors (errors.ErrorInfo) are shown and built the same way. */
  public ErrorLauncher.ErrorBuilder show(errors.ErrorInfo info) {
    return show(errors.ErrorInfoKt.toErrorSpec(info));
  }

  public ErrorLauncher.ErrorBuilder createBuilder(errors.ErrorInfo info) {
    return createBuilder(errors.ErrorInfoKt.toErrorSpec(info));
  }
}
