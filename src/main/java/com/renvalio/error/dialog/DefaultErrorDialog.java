/*
 * Dialog fragment that displays an ErrorConfig and its actions in an ErrorView inflated from
 * view_dialog_error. setErrorData must be called before the view is created for any content to be
 * bound. Any button click first dismisses the dialog through onRetry, and then the action's own
 * handler runs. The instance is retained across configuration changes, so the stored config and
 * actions survive recreation.
 */
package com.renvalio.error.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import erroractions.ErrorAction;
import erroractions.OrderEvent;

import com.renvalio.error.R;
import com.renvalio.error.widget.ErrorView;

import errorconfig.ErrorConfig;

import java.util.List;

public class DefaultErrorDialog extends DialogFragment implements ErrorView.ButtonListener {

  private ErrorConfig config;
  private List<ErrorAction> errors;

  public DefaultErrorDialog() {
    // Retaining matters because config and errors are plain fields, not arguments, and would
    // otherwise be lost on recreation.
    setRetainInstance(true);
  }

  public static DefaultErrorDialog newInstance() {
    return new DefaultErrorDialog();
  }

  public void setErrorData(ErrorConfig config, List<ErrorAction> errors) {
    this.config = config;
    this.errors = errors;
  }

  public void showIfNotShown(FragmentManager fm) {
    String tag = DefaultErrorDialog.class.getSimpleName();
    // The class simple name serves as the tag, so a second dialog is not stacked over one already
    // added.
    if (fm.findFragmentByTag(tag) == null) {
      show(fm, tag);
    }
  }

  @Override
  public void onRetry(OrderEvent labelId) {
    dismiss();
  }

  @NonNull
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.view_dialog_error, container);
  }

  @Override
  public void onDestroyView() {
    Dialog dialog = getDialog();
    if (dialog != null && getRetainInstance()) {
      // Clearing the dismiss message keeps a view destroyed for a configuration change from
      // sending a dismiss for the retained dialog.
      dialog.setDismissMessage(null);
    }
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ErrorView errorView = view.findViewById(R.id.dialog_error_view);
    errorView.setButtonListener(this);
    // Skipped when setErrorData was not called, which leaves the layout's own default content.
    if (config != null && errors != null) {
      errorView.setData(config, errors);
    }
  }
}
