/*
 * Shows the confirmation dialog after a review is sent and reports its closing to the host through
 * ReviewSubmittedListener. The host is captured in onAttach and replaced by a no-op in onDetach,
 * so a late click or cancel does nothing. Both the got-it button and cancelling the dialog lead to
 * onDismissed.
 */
package com.renvalio.orders.ui.reviews;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.renvalio.orders.R;

public class ReviewSubmittedDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = ReviewSubmittedDialog.class.getCanonicalName();

    public interface ReviewSubmittedListener {
        void onDismissed();
    }

    /**
     * Declared before listener because field initialisers run in textual order; otherwise listener
     * would start as null.
     */
    private ReviewSubmittedListener noOpListener = ReviewSubmittedDialog::doNothing;

    private static void doNothing() {
    }

    private ReviewSubmittedListener listener = noOpListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ReviewSubmittedListener; otherwise this cast throws
        // ClassCastException when the dialog attaches.
        listener = (ReviewSubmittedListener) context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onDismissed();
    }

    @Override
    public void onClick(View v) {
        listener.onDismissed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.orders_dialog_fragment_review_submitted, container, false);
        v.findViewById(R.id.button_got_it).setOnClickListener(this);
        return v;
    }

    @Override
    public void onDetach() {
        listener = noOpListener;
        super.onDetach();
    }
}
