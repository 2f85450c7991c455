/*
 * Asks the user to rate the app in a non-cancelable dialog and reports the answer to a
 * RatingListener. Dependencies are injected in onAttach, which fills resourceProvider before
 * onCreateDialog uses it for the title. show() skips when this dialog or the notification consent
 * dialog is already showing, so the two never appear together from these calls. The listener
 * defaults to RatingListener.NONE, and either button reports its choice before dismissing.
 */
package com.renvalio.orders.ui.orderdetails.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.di5.AppComponent;
import helpoptions.HelpOptionsNavigator;
import app.review.di.DaggerOrdersInjector;
import listeners.RatingListener;

import com.renvalio.orders.R;

public class RateAppDialog extends DialogFragment implements
    View.OnClickListener {

    public static final String rateAppDialogTag = RateAppDialog.class.getCanonicalName();

    /**
     * Package-visible so RateAppDialogFieldSetter can assign it during injection; it is null until
     * then.
     */
    HelpOptionsNavigator resourceProvider;

    private RatingListener listener = RatingListener.NONE;

    private void injectDependencies() {
      // Builds a new component on each attach from the app-wide component and the host activity;
      // requireActivity throws if there is no host.
      DaggerOrdersInjector.builder().appModule(AppComponent.Companion.get()).activity(requireActivity()).build()
          .injectRateAppDialog(this);
    }

    public static boolean isDialogShowing(FragmentManager fragmentManager) {
        DialogFragment currentDialog = (DialogFragment) fragmentManager.findFragmentByTag(rateAppDialogTag);
        return (currentDialog != null && currentDialog.getDialog() != null && currentDialog.getDialog().isShowing());
    }

    public static RateAppDialog newInstance() {
      return new RateAppDialog();
    }

    public static void show(FragmentManager fragmentManager, RatingListener listener) {
      // The consent dialog has priority: while it shows, a rate request is dropped, not queued.
      if(!isDialogShowing(fragmentManager) && !PushNotificationConsentDialog.isDialogShowing(fragmentManager)) {
        final RateAppDialog postRatingDialog = RateAppDialog.newInstance();
        postRatingDialog.setListener(listener);
        postRatingDialog.showNow(fragmentManager, rateAppDialogTag);
      }
    }

    public void setListener(RatingListener listener) {
      this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
      // Injection comes before super.onAttach so resourceProvider is set well before
      // onCreateDialog reads it.
      injectDependencies();
      super.onAttach(context);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
      // Not triggered by back or outside touches, since the dialog is made non-cancelable.
      listener.onRateCancelled();
    }

    @Override
    public void onClick(View v) {
      final int id = v.getId();
      if (id == R.id.button_positive) {
        listener.onRateAccepted();
      } else if (id == R.id.button_negative) {
        listener.onRateDeclined();
      }
      dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      View dialogContainer = LayoutInflater.from(getContext()).inflate(R.layout.orders_dialog_fragment_post_order, null);

      Button buttonPositive = dialogContainer.findViewById(R.id.button_positive);
      buttonPositive.setOnClickListener(this);
      buttonPositive.setText(R.string.orders_dialog_positive_push_to_rate);

      final TextView title = dialogContainer.findViewById(R.id.title);
      // Only the title goes through resourceProvider; the other texts use resource ids directly.
      title.setText(resourceProvider.getString(R.string.orders_dialog_title_push_to_rate));

      Button buttonNegative = dialogContainer.findViewById(R.id.button_negative);
      buttonNegative.setOnClickListener(this);
      buttonNegative.setText(R.string.orders_dialog_negative_push_to_rate);

      final TextView description = dialogContainer.findViewById(R.id.description);
      description.setText(R.string.orders_dialog_body_push_to_rate);

      final AlertDialog dialog = new AlertDialog.Builder(getActivity())
          .setView(dialogContainer)
          .create();
      // Keeps the choice explicit: only the buttons close the dialog.
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
    }
}
