/*
 * Wraps the inflated see-more carousel item, a FrameLayout root holding one required
 * MaterialCardView, so callers reach the card through a field instead of a lookup. inflate builds
 * the view from item_cuisines_carousel_see_more and hands it to bind, which finds the card and
 * throws with the card's resource name when it is absent.
 */
package serp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import views.ViewFinder;

import com.google.android.material.card.MaterialCardView;
import com.renvalio.serp.R;

public final class CuisinesCarouselSeeMoreBinding {
    private final FrameLayout rootView;

    public final MaterialCardView seeMoreCard;

    private CuisinesCarouselSeeMoreBinding(FrameLayout rootView, MaterialCardView seeMoreCard) {
        this.rootView = rootView;
        this.seeMoreCard = seeMoreCard;
    }

    public static CuisinesCarouselSeeMoreBinding bind(View view) {
        int id = R.id.seeMoreCard;

        MaterialCardView seeMoreCard = (MaterialCardView) ViewFinder.findChildViewById(view, id);
        if (seeMoreCard != null) {

            // The root is cast only after the card is found, so a root that is not a FrameLayout
            // throws ClassCastException here rather than the missing-view exception.
            return new CuisinesCarouselSeeMoreBinding((FrameLayout) view, seeMoreCard);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CuisinesCarouselSeeMoreBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, while the parent is still used
        // to build its layout params; viewGroup must be non-null when attachToParent is true, or
        // addView throws.
        View inflate = layoutInflater.inflate(R.layout.item_cuisines_carousel_see_more, viewGroup, false);

        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

}
