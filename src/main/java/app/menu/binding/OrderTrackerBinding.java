/*
 * Binds the order tracker view: bind finds two text views, a guideline, a handle image, a
 * DotProgress and a track image by id, and requires all six before building the binding. Only the
 * two texts, the handle and the progress dots are exposed. The root is not stored and no getRoot
 * method is declared, so callers must keep their own reference to the root.
 */
package app.menu.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textview.MaterialTextView;
import com.renvalio.menu.R;
import com.renvalio.menu.ui.widget.DotProgress;

import viewbinding.ViewFinder;

public final class OrderTrackerBinding {
    @NonNull
    public final MaterialTextView collectionTextView;

    @NonNull
    public final MaterialTextView deliveryTextView;

    @NonNull
    public final ImageView handleImageView;

    @NonNull
    public final DotProgress progressDots;

    private OrderTrackerBinding(@NonNull View rootView, @NonNull MaterialTextView collectionTextView, @NonNull MaterialTextView deliveryTextView, @NonNull Guideline guideline, @NonNull ImageView handleImageView, @NonNull DotProgress progressDots, @NonNull ImageView trackImageView) {
        this.collectionTextView = collectionTextView;
        this.deliveryTextView = deliveryTextView;
        this.handleImageView = handleImageView;
        this.progressDots = progressDots;
    }

    @NonNull
    public static OrderTrackerBinding bind(@NonNull View rootView) {
        // The root is never cast here, so any View type is accepted as long as its children carry
        // these ids.
        int id;
        missingId: {
            id = R.id.collectionTextView;
            MaterialTextView collectionTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
            if (collectionTextView == null) {
                break missingId;
            }

            id = R.id.deliveryTextView;
            MaterialTextView deliveryTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
            if (deliveryTextView == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewFinder.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.handleImageView;
            ImageView handleImageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (handleImageView == null) {
                break missingId;
            }

            id = R.id.progressDots;
            DotProgress progressDots = (DotProgress) ViewFinder.findChildViewById(rootView, id);
            if (progressDots == null) {
                break missingId;
            }

            // trackImageView is looked up last, so when it and an earlier view are both missing,
            // the message names the earlier one, because the first null result breaks out.
            id = R.id.trackImageView;
            ImageView trackImageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (trackImageView == null) {
                break missingId;
            }

            return new OrderTrackerBinding(rootView, collectionTextView, deliveryTextView, guideline, handleImageView,
                    progressDots, trackImageView);
        }
        // The message carries the resource name of id rather than anything about a view, since no
        // view was found for that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
