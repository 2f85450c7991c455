package serp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;
import tellenia.TelleNiaBadgeBinding;

import com.google.android.material.textview.MaterialTextView;
import com.privomex.ui.view.QuarterRatingBar;
import com.renvalio.serp.R;
import com.renvalio.widget.ShimmerLayout;

/**
 * Binds the restaurant card layout. bind requires 37 child views, but 11 of them are kept in no
 * field: the cuisine image group, six barriers, the tags guideline, two spacers and
 * restaurantInfoPanel. Removing any of them from the layout still makes bind throw.
 */
public final class RestaurantCardBinding {
    private final ConstraintLayout rootView;

    public final MaterialTextView basedOnYourSearchDishName;
    public final MaterialTextView basedOnYourSearchDishPrice;
    public final MaterialTextView basedOnYourSearchLabel;
    public final ImageView cuisineImage;
    public final ShimmerLayout cuisineImageShimmerLayout;
    public final MaterialTextView cuisines;

    public final MaterialTextView deliveryCollectionLabel;
    public final RecyclerView cyleRexCarousel;
    public final Space cyleRexInfoBottomMargin;
    /**
     * Typed as plain View and never cast in bind, so a view of any class carrying this ID
     * satisfies the lookup.
     */
    public final View cyleRexPanel;
    public final Space dishesStackSpace;
    public final MaterialTextView distanceLabel;
    public final MaterialTextView etaLabel;
    public final MaterialTextView isNew;
    public final ImageView localLegend;
    public final MaterialTextView name;
    public final MaterialTextView offers;
    public final QuarterRatingBar rating;
    public final MaterialTextView ratingsNumber;
    /**
     * Always the same object as rootView, because bind passes the root for both.
     */
    public final ConstraintLayout rootContainer;
    public final ImageView restaurantLogoImage;
    public final MaterialTextView sponsored;
    /**
     * Holds a nested binding built from the telleNiaTag view, not the view itself. Children of
     * the badge are reached through that binding.
     */
    public final TelleNiaBadgeBinding telleNiaTag;
    public final MaterialTextView tags;

    public final MaterialTextView youMayAlsoLikeDishName;
    public final MaterialTextView youMayAlsoLikeDishPrice;
    public final MaterialTextView youMayAlsoLikeLabel;

    /**
     * Parameter order must match the single call in bind. Sixteen parameters share the
     * MaterialTextView type, so swapping two arguments still compiles but puts the wrong view in a
     * field. Parameters for the unkept views are accepted and not stored.
     */
    private RestaurantCardBinding(ConstraintLayout constraintLayout, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, ImageView imageView, Group group, ShimmerLayout shimmerLayout, MaterialTextView materialTextView4, Barrier barrier, MaterialTextView materialTextView5, RecyclerView recyclerView, Space space, View view, Barrier barrier2, Barrier barrier3, Space space2, Barrier barrier4, MaterialTextView materialTextView6, MaterialTextView materialTextView7, MaterialTextView materialTextView8, Barrier barrier5, ImageView imageView2, Barrier barrier6, MaterialTextView materialTextView9, MaterialTextView materialTextView10, QuarterRatingBar quarterRatingBar, Space space3, MaterialTextView materialTextView11, ConstraintLayout constraintLayout2, Space space4, View view2, ImageView imageView3, MaterialTextView materialTextView12, TelleNiaBadgeBinding telleNiaBadgeBinding, MaterialTextView materialTextView13, Guideline guideline, MaterialTextView materialTextView14, MaterialTextView materialTextView15, MaterialTextView materialTextView16) {
        this.rootView = constraintLayout;
        this.basedOnYourSearchDishName = materialTextView;
        this.basedOnYourSearchDishPrice = materialTextView2;
        this.basedOnYourSearchLabel = materialTextView3;
        this.cuisineImage = imageView;
        this.cuisineImageShimmerLayout = shimmerLayout;
        this.cuisines = materialTextView4;
        this.deliveryCollectionLabel = materialTextView5;
        this.cyleRexCarousel = recyclerView;
        this.cyleRexInfoBottomMargin = space;
        this.cyleRexPanel = view;
        this.dishesStackSpace = space2;
        this.distanceLabel = materialTextView6;
        this.etaLabel = materialTextView7;
        this.isNew = materialTextView8;
        this.localLegend = imageView2;
        this.name = materialTextView9;
        this.offers = materialTextView10;
        this.rating = quarterRatingBar;
        this.ratingsNumber = materialTextView11;
        this.rootContainer = constraintLayout2;
        this.restaurantLogoImage = imageView3;
        this.sponsored = materialTextView12;
        this.telleNiaTag = telleNiaBadgeBinding;
        this.tags = materialTextView13;
        this.youMayAlsoLikeDishName = materialTextView14;
        this.youMayAlsoLikeDishPrice = materialTextView15;
        this.youMayAlsoLikeLabel = materialTextView16;
    }

    /**
     * Looks up every required child in a fixed order and throws on the first one that comes back
     * null. Each cast assumes the layout gives that ID the matching class. A mismatch throws
     * ClassCastException instead of the missing-view error.
     */
    public static RestaurantCardBinding bind(View view) {
        // Declared before the chain because these three are assigned inside if conditions, next to
        // their null checks.
        View cyleRexPanel;
        View restaurantInfoPanel;
        View telleNiaTagView;
        // id is reassigned before each lookup. When the chain falls through, the throw at the end
        // therefore reports the ID that was last looked up and returned null.
        int id = R.id.basedOnYourSearchDishName;
        MaterialTextView materialTextView = (MaterialTextView) ViewFinder.findChildViewById(view, id);
        if (materialTextView != null) {
            id = R.id.basedOnYourSearchDishPrice;
            MaterialTextView materialTextView2 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
            if (materialTextView2 != null) {
                id = R.id.basedOnYourSearchLabel;
                MaterialTextView materialTextView3 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (materialTextView3 != null) {
                    id = R.id.cuisineImage;
                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, id);
                    if (imageView != null) {
                        id = R.id.cuisineImageGroup;
                        Group group = (Group) ViewFinder.findChildViewById(view, id);
                        if (group != null) {
                            id = R.id.cuisineImageShimmerLayout;
                            ShimmerLayout shimmerLayout = (ShimmerLayout) ViewFinder.findChildViewById(view, id);
                            if (shimmerLayout != null) {
                                id = R.id.cuisines;
                                MaterialTextView materialTextView4 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                if (materialTextView4 != null) {
                                    // Barriers, spacers and the guideline are checked only for
                                    // presence. No field reads them, yet a layout without one
                                    // fails here.
                                    id = R.id.cuisinesAndDeliveryCollectionLabelBarrier;
                                    Barrier barrier = (Barrier) ViewFinder.findChildViewById(view, id);
                                    if (barrier != null) {
                                        id = R.id.deliveryCollectionLabel;
                                        MaterialTextView materialTextView5 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                        if (materialTextView5 != null) {
                                            id = R.id.cyleRexCarousel;
                                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, id);
                                            if (recyclerView != null) {
                                                id = R.id.cyleRexInfoBottomMargin;
                                                Space space = (Space) ViewFinder.findChildViewById(view, id);
                                                // The && short-circuits. If space is null, id is
                                                // never moved on to cyleRexPanel, so the message
                                                // still names cyleRexInfoBottomMargin. The same
                                                // pattern guards restaurantInfoPanel and
                                                // telleNiaTag below.
                                                if (space != null && (cyleRexPanel = ViewFinder.findChildViewById(view, (id = R.id.cyleRexPanel))) != null) {
                                                    id = R.id.dishesBarrier;
                                                    Barrier barrier2 = (Barrier) ViewFinder.findChildViewById(view, id);
                                                    if (barrier2 != null) {
                                                        id = R.id.dishesStackBarrier;
                                                        Barrier barrier3 = (Barrier) ViewFinder.findChildViewById(view, id);
                                                        if (barrier3 != null) {
                                                            id = R.id.dishesStackSpace;
                                                            Space space2 = (Space) ViewFinder.findChildViewById(view, id);
                                                            if (space2 != null) {
                                                                id = R.id.distanceEtaAndRatingsInfoTopMarginBarrier;
                                                                Barrier barrier4 = (Barrier) ViewFinder.findChildViewById(view, id);
                                                                if (barrier4 != null) {
                                                                    id = R.id.distanceLabel;
                                                                    MaterialTextView materialTextView6 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                    if (materialTextView6 != null) {
                                                                        id = R.id.etaLabel;
                                                                        MaterialTextView materialTextView7 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                        if (materialTextView7 != null) {
                                                                            id = R.id.isNew;
                                                                            MaterialTextView materialTextView8 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                            if (materialTextView8 != null) {
                                                                                id = R.id.legendBarrier;
                                                                                Barrier barrier5 = (Barrier) ViewFinder.findChildViewById(view, id);
                                                                                if (barrier5 != null) {
                                                                                    id = R.id.localLegend;
                                                                                    ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, id);
                                                                                    if (imageView2 != null) {
                                                                                        id = R.id.localLegendAndIsNewBarrier;
                                                                                        Barrier barrier6 = (Barrier) ViewFinder.findChildViewById(view, id);
                                                                                        if (barrier6 != null) {
                                                                                            id = R.id.name;
                                                                                            MaterialTextView materialTextView9 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                            if (materialTextView9 != null) {
                                                                                                id = R.id.offers;
                                                                                                MaterialTextView materialTextView10 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                                if (materialTextView10 != null) {
                                                                                                    id = R.id.rating;
                                                                                                    QuarterRatingBar quarterRatingBar = (QuarterRatingBar) ViewFinder.findChildViewById(view, id);
                                                                                                    if (quarterRatingBar != null) {
                                                                                                        id = R.id.ratingsInfoTopMargin;
                                                                                                        Space space3 = (Space) ViewFinder.findChildViewById(view, id);
                                                                                                        if (space3 != null) {
                                                                                                            id = R.id.ratingsNumber;
                                                                                                            MaterialTextView materialTextView11 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                                            if (materialTextView11 != null) {
                                                                                                                // The root cast sits partway down the chain. A root
                                                                                                                // that is not a ConstraintLayout throws
                                                                                                                // ClassCastException only after every earlier child
                                                                                                                // has been found.
                                                                                                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                                                                                id = R.id.restaurantInfoBottomMargin;
                                                                                                                Space space4 = (Space) ViewFinder.findChildViewById(view, id);
                                                                                                                // restaurantInfoPanel is required here but is not
                                                                                                                // stored in any field.
                                                                                                                if (space4 != null && (restaurantInfoPanel = ViewFinder.findChildViewById(view, (id = R.id.restaurantInfoPanel))) != null) {
                                                                                                                    id = R.id.restaurantLogoImage;
                                                                                                                    ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(view, id);
                                                                                                                    if (imageView3 != null) {
                                                                                                                        id = R.id.sponsored;
                                                                                                                        MaterialTextView materialTextView12 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                                                        if (materialTextView12 != null && (telleNiaTagView = ViewFinder.findChildViewById(view, (id = R.id.telleNiaTag))) != null) {
                                                                                                                            // The nested badge is bound before the tags lookup.
                                                                                                                            // Any exception thrown by
                                                                                                                            // TelleNiaBadgeBinding.bind therefore surfaces
                                                                                                                            // before the remaining IDs are checked, and it is
                                                                                                                            // not the missing-view message below.
                                                                                                                            TelleNiaBadgeBinding telleNiaBadgeBinding = TelleNiaBadgeBinding.bind(telleNiaTagView);
                                                                                                                            id = R.id.tags;
                                                                                                                            MaterialTextView materialTextView13 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                                                            if (materialTextView13 != null) {
                                                                                                                                id = R.id.tagsEndGuideline;
                                                                                                                                Guideline guideline = (Guideline) ViewFinder.findChildViewById(view, id);
                                                                                                                                if (guideline != null) {
                                                                                                                                    id = R.id.youMayAlsoLikeDishName;
                                                                                                                                    MaterialTextView materialTextView14 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                                                                    if (materialTextView14 != null) {
                                                                                                                                        id = R.id.youMayAlsoLikeDishPrice;
                                                                                                                                        MaterialTextView materialTextView15 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                                                                        if (materialTextView15 != null) {
                                                                                                                                            id = R.id.youMayAlsoLikeLabel;
                                                                                                                                            MaterialTextView materialTextView16 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                                                                            if (materialTextView16 != null) {

                                                                                                                                                // constraintLayout appears twice in this call,
                                                                                                                                                // becoming both rootView and rootContainer.
                                                                                                                                                return new RestaurantCardBinding(constraintLayout, materialTextView, materialTextView2, materialTextView3, imageView, group, shimmerLayout, materialTextView4, barrier, materialTextView5, recyclerView, space, cyleRexPanel, barrier2, barrier3, space2, barrier4, materialTextView6, materialTextView7, materialTextView8, barrier5, imageView2, barrier6, materialTextView9, materialTextView10, quarterRatingBar, space3, materialTextView11, constraintLayout, space4, restaurantInfoPanel, imageView3, materialTextView12, telleNiaBadgeBinding, materialTextView13, guideline, materialTextView14, materialTextView15, materialTextView16);
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RestaurantCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the root take layout params from
        // viewGroup. Inflating with attach true would return the parent, which would break the
        // root cast in bind. Attaching is therefore done separately below.
        View inflate = layoutInflater.inflate(R.layout.item_restaurant_card, viewGroup, false);
        // With attachToParent true, viewGroup must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
