/*
 * Collects a building number in a dialog and passes it to the listener given through setListener.
 * onActivityCreated injects the analytics consumer through the hosting activity's component and
 * restores whether the screen event was already logged. onStart logs that event once, and
 * onSaveInstanceState saves the flag so a recreated dialog does not log it again. onCreateView
 * wires both buttons to onClick, which rejects empty input with a toast and otherwise submits the
 * text and dismisses.
 */
package com.renvalio.location.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.privomex.ui.view.JetEditText;
import com.renvalio.location.R;

import app.analytics4.EventConsumer;

import app.clock.AnalyticsEvent;

import app.injection.context.ComponentProvider;

import app.location3.LocationInjector;

public class StreetNumberDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = StreetNumberDialogFragment.class.getSimpleName();

    /**
     * Bundle key under which screenEventLogged survives recreation, so a rotation does not send
     * the screen event a second time.
     */
    private static final String BUNDLE_KEY_WAS_SCREEN_EVENT_LOGGED = "bundle_key_was_screen_event_logged";

    private BuildingNumberListener listener;
    private JetEditText streetNumberEditText;
    private boolean screenEventLogged = false;

    /**
     * Package-private so StreetNumberDialogInjector can assign it; it is filled during
     * onActivityCreated, which the fragment lifecycle runs before onStart reads it.
     */
    EventConsumer tracker;

    public static StreetNumberDialogFragment newInstance() {
        return new StreetNumberDialogFragment();
    }

    public void setListener(BuildingNumberListener listener) {
        this.listener = listener;
    }

    /**
     * The hosting activity must implement ComponentProvider and return a LocationInjector
     * component, or the casts throw ClassCastException before the flag is restored.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((LocationInjector) ((ComponentProvider) getActivity()).getComponent()).injectStreetNumberDialog(this);

        // Only a recreated dialog gets a bundle; a fresh one keeps screenEventLogged false.
        if (savedInstanceState != null) {
            screenEventLogged = savedInstanceState.getBoolean(BUNDLE_KEY_WAS_SCREEN_EVENT_LOGGED);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok_button) {
            // Only an empty string is rejected; whitespace such as " " passes and is submitted
            // unchanged.
            if (streetNumberEditText.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), R.string.provide_building_number, Toast.LENGTH_LONG).show();
            } else {
                // The text is handed over untrimmed, and the listener runs before the dialog is
                // dismissed.
                listener.submitBuildingNumber(streetNumberEditText.getText().toString());
                dismiss();
            }
        } else if (id == R.id.cancel_button) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_street_number_dialog, container, false);

        streetNumberEditText = view.findViewById(R.id.street_num_edit_text);
        Button okButton = view.findViewById(R.id.ok_button);
        Button cancelButton = view.findViewById(R.id.cancel_button);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Window features must be requested before the dialog's content is set, and DialogFragment
        // sets it only after onCreateView returns, so the call is made here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(BUNDLE_KEY_WAS_SCREEN_EVENT_LOGGED, screenEventLogged);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Limits the event to one per dialog, even across recreation; a restart after going to the
        // background does not log it again.
        if (!screenEventLogged) {
            tracker.handle(AnalyticsEvent.create("Screen")
                    .withParam("screen", "/choose_street_number")
                    .build());
            screenEventLogged = true;
        }
    }

    /**
     * Receives the building number when OK is pressed with non-empty text.
     */
    public interface BuildingNumberListener {
        void submitBuildingNumber(String buildingNumber);
    }
}
