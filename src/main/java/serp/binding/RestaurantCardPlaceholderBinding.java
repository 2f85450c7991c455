/*
 * Binds the placeholder version of a restaurant card, whose root is a ShimmerLayout. bind checks
 * that eight child IDs it shares with the full card, from cuisineImage to restaurantLogoImage,
 * exist under the root, then wraps the root; inflate builds the view from
 * item_restaurant_card_placeholder and delegates to bind. The binding exposes only the root, as
 * both rootView and shimmerRoot.
 */
package serp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import views.ViewFinder;

import com.renvalio.serp.R;
import com.privomex.ui.view.QuarterRatingBar;
import com.renvalio.widget.ShimmerLayout;

public final class RestaurantCardPlaceholderBinding {
    private final ShimmerLayout rootView;

    /**
     * Same object as rootView, since bind passes the cast root for both.
     */
    public final ShimmerLayout shimmerRoot;

    private RestaurantCardPlaceholderBinding(ShimmerLayout rootView, View cuisineImage, View cuisines, View deliveryCollectionLabel, View distanceLabel, View name, QuarterRatingBar quarterRatingBar, View restaurantInfoPanel, ImageView restaurantLogoImage, ShimmerLayout shimmerRoot) {
        this.rootView = rootView;
        this.shimmerRoot = shimmerRoot;
    }

    public static RestaurantCardPlaceholderBinding bind(View view) {
        int id = R.id.cuisineImage;

        // Most lookups here stay plain View with no cast, so only the views under rating and
        // restaurantLogoImage must match a class; any view under the other IDs is accepted.
        View cuisineImage = ViewFinder.findChildViewById(view, id);
        if (cuisineImage != null) {
            id = R.id.cuisines;

            View cuisines = ViewFinder.findChildViewById(view, id);
            if (cuisines != null) {
                id = R.id.deliveryCollectionLabel;

                View deliveryCollectionLabel = ViewFinder.findChildViewById(view, id);
                if (deliveryCollectionLabel != null) {
                    id = R.id.distanceLabel;

                    View distanceLabel = ViewFinder.findChildViewById(view, id);
                    if (distanceLabel != null) {
                        id = R.id.name;

                        View name = ViewFinder.findChildViewById(view, id);
                        if (name != null) {
                            id = R.id.rating;

                            // The same QuarterRatingBar class that RestaurantCardBinding casts to.
                            QuarterRatingBar quarterRatingBar = (QuarterRatingBar) ViewFinder.findChildViewById(view, id);
                            if (quarterRatingBar != null) {
                                id = R.id.restaurantInfoPanel;

                                View restaurantInfoPanel = ViewFinder.findChildViewById(view, id);
                                if (restaurantInfoPanel != null) {
                                    id = R.id.restaurantLogoImage;

                                    ImageView restaurantLogoImage = (ImageView) ViewFinder.findChildViewById(view, id);
                                    if (restaurantLogoImage != null) {
                                        // The root is cast last, after all eight IDs are found, so
                                        // a wrong root type surfaces as ClassCastException only
                                        // once the child check has passed.
                                        ShimmerLayout shimmerLayout = (ShimmerLayout) view;

                                        return new RestaurantCardPlaceholderBinding(shimmerLayout, cuisineImage, cuisines, deliveryCollectionLabel, distanceLabel, name, quarterRatingBar, restaurantInfoPanel, restaurantLogoImage, shimmerLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first absent child in the order above. A later missing child goes
        // unreported until every earlier one is present, and a wrong-typed rating or logo throws
        // ClassCastException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RestaurantCardPlaceholderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, while the parent still
        // supplies layout params; viewGroup must be non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.item_restaurant_card_placeholder, viewGroup, false);

        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ShimmerLayout getRoot() {
        return this.rootView;
    }

}
