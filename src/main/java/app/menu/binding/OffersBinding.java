/*
 * Binds the offers card: bind looks up eleven children of a ConstraintLayout root in a fixed order
 * and builds the binding only when all are found. Eight of them are kept as public fields, namely
 * the title and its image, the two offer names, the two link texts, the divider and the stamp-card
 * Group. The stamp-card title, its image and the start barrier must also be present for bind to
 * succeed, though no field holds them. The first missing id, in lookup order, ends the chain with
 * a NullPointerException naming it.
 */
package app.menu.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textview.MaterialTextView;
import com.renvalio.menu.R;

import viewbinding.ViewFinder;

public final class OffersBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View offersDivider;

    @NonNull
    public final MaterialTextView offersFirstOfferName;

    @NonNull
    public final MaterialTextView offersLinkText;

    @NonNull
    public final MaterialTextView offersSecondOfferName;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references in the layout,
     * so setting it shows or hides those views together without touching each one.
     */
    @NonNull
    public final Group offersStampCardGroup;

    @NonNull
    public final MaterialTextView offersStampCardLinkText;

    @NonNull
    public final MaterialTextView offersTitle;

    @NonNull
    public final ImageView offersTitleImage;

    private OffersBinding(@NonNull ConstraintLayout rootView, @NonNull View offersDivider,
                          @NonNull MaterialTextView offersFirstOfferName, @NonNull MaterialTextView offersLinkText,
                          @NonNull MaterialTextView offersSecondOfferName, @NonNull Group offersStampCardGroup,
                          @NonNull MaterialTextView offersStampCardLinkText,
                          @NonNull MaterialTextView offersStampCardTitle,
                          @NonNull ImageView offersStampCardTitleImage, @NonNull Barrier offersStartBarrier,
                          @NonNull MaterialTextView offersTitle, @NonNull ImageView offersTitleImage) {
        this.rootView = rootView;
        this.offersDivider = offersDivider;
        this.offersFirstOfferName = offersFirstOfferName;
        this.offersLinkText = offersLinkText;
        this.offersSecondOfferName = offersSecondOfferName;
        this.offersStampCardGroup = offersStampCardGroup;
        this.offersStampCardLinkText = offersStampCardLinkText;
        this.offersTitle = offersTitle;
        this.offersTitleImage = offersTitleImage;
    }

    /**
     * getRoot and getRootView return the same ConstraintLayout, which bind casts from its argument
     * only once every lookup has succeeded.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static OffersBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.offersDivider;
            // The divider is typed as a plain View, so any view class with this id passes; the
            // other lookups cast, and a child with the right id but the wrong class throws
            // ClassCastException instead of the missing-id error.
            View offersDivider = ViewFinder.findChildViewById(rootView, id);
            if (offersDivider == null) {
                break missingId;
            }

            id = R.id.offersFirstOfferName;
            MaterialTextView offersFirstOfferName = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
            if (offersFirstOfferName == null) {
                break missingId;
            }

            id = R.id.offersLinkText;
            MaterialTextView offersLinkText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
            if (offersLinkText == null) {
                break missingId;
            }

            id = R.id.offersSecondOfferName;
            MaterialTextView offersSecondOfferName = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
            if (offersSecondOfferName == null) {
                break missingId;
            }

            id = R.id.offersStampCardGroup;
            Group offersStampCardGroup = (Group) ViewFinder.findChildViewById(rootView, id);
            if (offersStampCardGroup == null) {
                break missingId;
            }

            id = R.id.offersStampCardLinkText;
            MaterialTextView offersStampCardLinkText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
            if (offersStampCardLinkText == null) {
                break missingId;
            }

            id = R.id.offersStampCardTitle;
            MaterialTextView offersStampCardTitle = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
            if (offersStampCardTitle == null) {
                break missingId;
            }

            id = R.id.offersStampCardTitleImage;
            ImageView offersStampCardTitleImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (offersStampCardTitleImage == null) {
                break missingId;
            }

            id = R.id.offersStartBarrier;
            // Barrier and Group are ConstraintLayout helpers that carry their own ids, so they are
            // found here like any other child.
            Barrier offersStartBarrier = (Barrier) ViewFinder.findChildViewById(rootView, id);
            if (offersStartBarrier == null) {
                break missingId;
            }

            id = R.id.offersTitle;
            MaterialTextView offersTitle = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
            if (offersTitle == null) {
                break missingId;
            }

            id = R.id.offersTitleImage;
            ImageView offersTitleImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (offersTitleImage == null) {
                break missingId;
            }

            // The argument order must match the constructor: swapping two MaterialTextView
            // arguments would still compile and bind the wrong text view to a field.
            return new OffersBinding((ConstraintLayout) rootView, offersDivider, offersFirstOfferName, offersLinkText,
                    offersSecondOfferName, offersStampCardGroup, offersStampCardLinkText, offersStampCardTitle,
                    offersStampCardTitleImage, offersStartBarrier, offersTitle, offersTitleImage);
        }
        // For example, with offersTitle absent, id was last set to R.id.offersTitle before the
        // break, so the message names offersTitle and offersTitleImage is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
