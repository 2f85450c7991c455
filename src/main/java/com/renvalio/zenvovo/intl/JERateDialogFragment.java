/*
 * Shows the rate-app choice as a three-button alert dialog and forwards each choice to a
 * RateDialogListener. showRateDialogFragment puts the country name in the arguments, and
 * configureDialog reads it back to choose the title and message. The listener is held only in a
 * field, so a fragment rebuilt by the system has none and its callbacks are skipped. A back-key
 * cancel reports onDismissed, and a show that fails is skipped.
 */
package com.renvalio.zenvovo.intl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.config.Country;

import com.renvalio.zenvovo.R;

import java.util.Objects;

public class JERateDialogFragment extends DialogFragment {
    public void setListener(RateDialogListener listener) {
        this.listener = listener;
    }

    public interface RateDialogListener {
        void onDontAskAgain();

        void onRemindLater();

        void onRateNow();

        void onDismissed();
    }

    private RateDialogListener listener;

    private androidx.appcompat.app.AlertDialog.Builder configureDialog(androidx.appcompat.app.AlertDialog.Builder builder) {
        // Country.valueOf needs exactly the name stored by showRateDialogFragment. Without
        // arguments, requireNonNull throws.
        Country country = Country.valueOf(
                Objects.requireNonNull(getArguments()).getString(AppRateManager.EXTRA_COUNTRY_CODE));
        builder
                .setTitle(country.isMenulog() ? R.string.dialog_rate_menulog_title : R.string.dialog_rate_renvalio_title)
                .setMessage(country.isMenulog() ? R.string.dialog_rate_menulog_message : R.string.dialog_rate_message)
                .setPositiveButton(
                        R.string.dialog_rate_positive,
                        (dialog, which) -> {
                            onPositiveClicked(dialog, which);
                        })
                .setNegativeButton(R.string.dialog_rate_negative, (dialog, which) -> onNegativeClicked(dialog, which))
                .setNeutralButton(R.string.dialog_rate_neutral, (dialog, which) -> onNeutralClicked(dialog, which));
        return builder;
    }

    /**
     * Positive means rate now, negative means don't ask again and neutral means remind later.
     * Dismiss is called only when a listener is set.
     */
    private void onPositiveClicked(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onRateNow();
            this.dismiss();
        }
    }

    private void onNegativeClicked(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onDontAskAgain();
            this.dismiss();
        }
    }

    private void onNeutralClicked(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onRemindLater();
            this.dismiss();
        }
    }

    public static void showRateDialogFragment(
            FragmentActivity activity, RateDialogListener listener, Country country) {
        JERateDialogFragment dialogFragment = new JERateDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(AppRateManager.EXTRA_COUNTRY_CODE, country.name());
        dialogFragment.setArguments(arguments);
        // With a null listener the field stays null and no button reports anything.
        if (listener != null) {
            dialogFragment.setListener(listener);
        }
        dialogFragment.show(activity.getSupportFragmentManager(), "JERateDialogFragment");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Since touching outside does not cancel the dialog, this is reached through the back key.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        configureDialog(builder);
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Touching outside the dialog does not cancel it.
            getDialog().setCanceledOnTouchOutside(false);
        }

        return super.onCreateView(getActivity().getLayoutInflater(), container, savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // show throws IllegalStateException once the FragmentManager has saved its state; the
        // dialog is then not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // The dialog is skipped when it cannot be shown in the current state
        }
    }
}
