/*
 * Shows a non-cancelable dialog asking whether to allow order notifications and reports the answer
 * to an OrderConsentListener. show() creates a new instance under consentDialogTag only when no
 * instance under that tag is currently showing, so repeated calls do not stack dialogs. The
 * listener starts as OrderConsentListener.NONE, so callbacks have a target even if setListener is
 * never called. Either button reports its choice and then dismisses.
 */
package com.renvalio.orders.ui.orderdetails.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import listeners.OrderConsentListener;

import com.renvalio.orders.R;

public class PushNotificationConsentDialog extends DialogFragment implements
    View.OnClickListener {

    public static final String consentDialogTag = PushNotificationConsentDialog.class.getCanonicalName();

    private OrderConsentListener listener = OrderConsentListener.NONE;

    public static boolean isDialogShowing(FragmentManager fragmentManager) {
        DialogFragment currentDialog = (DialogFragment) fragmentManager.findFragmentByTag(consentDialogTag);
        // Counts a fragment as showing only while its Dialog exists and is displayed; a tagged
        // fragment without a visible dialog returns false.
        return (currentDialog != null && currentDialog.getDialog() != null && currentDialog.getDialog().isShowing());
    }

    public static PushNotificationConsentDialog newInstance() {
      return new PushNotificationConsentDialog();
    }

    public static void show(FragmentManager fragmentManager, OrderConsentListener listener) {
      if(!isDialogShowing(fragmentManager)) {
        final PushNotificationConsentDialog postRatingDialog = PushNotificationConsentDialog.newInstance();
        postRatingDialog.setListener(listener);
        // showNow commits synchronously, so an immediate second show() finds this instance by tag
        // and skips.
        postRatingDialog.showNow(fragmentManager, consentDialogTag);
      }
    }

    public void setListener(OrderConsentListener listener) {
      this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
      // The dialog is set non-cancelable below, so this path does not come from back presses or
      // outside touches on it.
      listener.onConsentCancelled();
    }

    @Override
    public void onClick(View v) {
      final int id = v.getId();
      // A click from any other view calls neither callback but still dismisses.
      if (id == R.id.button_positive) {
        listener.onConsentAccepted();
      } else if (id == R.id.button_negative) {
        listener.onConsentDeclined();
      }
      dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // The AlertDialog provides the parent, so the layout is inflated with no root.
      View dialogContainer = LayoutInflater.from(getContext()).inflate(R.layout.orders_dialog_fragment_post_order, null);

      Button buttonPositive = dialogContainer.findViewById(R.id.button_positive);
      buttonPositive.setOnClickListener(this);
      buttonPositive.setText(R.string.orders_yes);

      final TextView title = dialogContainer.findViewById(R.id.title);
      title.setText(R.string.orders_dialog_title_allow_notifications);

      Button buttonNegative = dialogContainer.findViewById(R.id.button_negative);
      buttonNegative.setOnClickListener(this);
      buttonNegative.setText(R.string.orders_no);

      final TextView description = dialogContainer.findViewById(R.id.description);
      description.setText(R.string.orders_dialog_body_allow_notifications);

      final AlertDialog dialog = new AlertDialog.Builder(getActivity())
          .setView(dialogContainer)
          .create();
      // The user must answer with a button; outside touches and back do not close it.
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
    }
}
