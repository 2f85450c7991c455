/*
 * Binds a FrameLayout root that must hold one MaterialTextView with the allergyInformation id, and
 * offers that view through four public fields for callers that read it under different names. bind
 * is the only way to build an instance; when the child is missing it throws a NullPointerException
 * naming the id instead of returning a partial binding.
 */
package app.menu.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;
import com.renvalio.menu.R;

import viewbinding.ViewFinder;

public final class AllergyInformationBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialTextView allergyInformation;

    /** The same view under the name the menu landing page reads. */
    @NonNull
    public final MaterialTextView allergenInfoButton;

    @NonNull
    public final MaterialTextView allergenButton;

    @NonNull
    public final MaterialTextView allergensButton;

    private AllergyInformationBinding(@NonNull FrameLayout rootView,
                                      @NonNull MaterialTextView allergyInformation) {
        this.rootView = rootView;
        this.allergyInformation = allergyInformation;
        // All three aliases point at the same object as allergyInformation, so text or listeners
        // set through one are seen through the others.
        this.allergenInfoButton = allergyInformation;
        this.allergenButton = allergyInformation;
        this.allergensButton = allergyInformation;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static AllergyInformationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.allergyInformation;
            MaterialTextView allergyInformation = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
            if (allergyInformation == null) {
                break missingId;
            }

            // The root is cast only after the child is found, so a root that is not a FrameLayout
            // throws ClassCastException here rather than the missing-id exception.
            return new AllergyInformationBinding((FrameLayout) rootView, allergyInformation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
