/*
 * Binds the inflated restaurant card layout, a ConstraintLayout with children under IDs such as
 * name, cuisines, rating, distanceLabel, etaLabel, offers, tags, two dish trios and a cyleRex
 * carousel. inflate builds the view from item_restaurant_card and hands it to bind, which looks up
 * 37 child IDs one at a time in a fixed order. It constructs the binding only when every lookup
 * succeeds; on the first missing ID it throws a NullPointerException naming that resource. The
 * telleNiaTag child is turned into its own TelleNiaBadgeBinding partway through that walk.
 */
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
 * Every public field is final and assigned once by the private constructor, so a binding keeps
 * referring to exactly the views that bind found.
 */
public final class RestaurantCardBinding {
    /**
     * Returned by getRoot, and the same ConstraintLayout as rootContainer, because bind passes its
     * cast root for both.
     */
    private final ConstraintLayout rootView;

    public final MaterialTextView basedOnYourSearchDishName;
    public final MaterialTextView basedOnYourSearchDishPrice;
    public final MaterialTextView basedOnYourSearchLabel;
    public final ImageView cuisineImage;
    public final ShimmerLayout cuisineImageShimmerLayout;
    public final MaterialTextView cuisines;

    public final MaterialTextView deliveryCollectionLabel;
    /**
     * Only the RecyclerView found under cyleRexCarousel is held here; nothing in this class sets
     * an adapter or layout manager on it.
     */
    public final RecyclerView cyleRexCarousel;
    public final Space cyleRexInfoBottomMargin;
    /**
     * Typed as plain View, so bind accepts any view class under cyleRexPanel without a cast.
     */
    public final View cyleRexPanel;
    public final Space dishesStackSpace;
    public final MaterialTextView distanceLabel;
    public final MaterialTextView etaLabel;
    public final MaterialTextView isNew;
    public final ImageView localLegend;
    public final MaterialTextView name;
    public final MaterialTextView offers;
    /**
     * Cast to QuarterRatingBar in bind, so a view of another class under rating throws
     * ClassCastException there instead of binding.
     */
    public final QuarterRatingBar rating;
    public final MaterialTextView ratingsNumber;
    /**
     * Not a separate child: bind passes the root view itself here, so this is the same object
     * getRoot returns.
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
     * Private, so instances come only from bind; it copies references and makes no lookups or
     * checks of its own. The arguments arrive in the order bind collects them, with the root first
     * and again as rootContainer.
     */
    private RestaurantCardBinding(ConstraintLayout rootView, MaterialTextView basedOnYourSearchDishName, MaterialTextView basedOnYourSearchDishPrice, MaterialTextView basedOnYourSearchLabel, ImageView cuisineImage, Group cuisineImageGroup, ShimmerLayout cuisineImageShimmerLayout, MaterialTextView cuisines, Barrier cuisinesAndDeliveryCollectionLabelBarrier, MaterialTextView deliveryCollectionLabel, RecyclerView cyleRexCarousel, Space cyleRexInfoBottomMargin, View cyleRexPanel, Barrier dishesBarrier, Barrier dishesStackBarrier, Space dishesStackSpace, Barrier distanceEtaAndRatingsInfoTopMarginBarrier, MaterialTextView distanceLabel, MaterialTextView etaLabel, MaterialTextView isNew, Barrier legendBarrier, ImageView localLegend, Barrier localLegendAndIsNewBarrier, MaterialTextView name, MaterialTextView offers, QuarterRatingBar rating, Space ratingsInfoTopMargin, MaterialTextView ratingsNumber, ConstraintLayout rootContainer, Space restaurantInfoBottomMargin, View restaurantInfoPanel, ImageView restaurantLogoImage, MaterialTextView sponsored, TelleNiaBadgeBinding telleNiaBadgeBinding, MaterialTextView tags, Guideline tagsEndGuideline, MaterialTextView youMayAlsoLikeDishName, MaterialTextView youMayAlsoLikeDishPrice, MaterialTextView youMayAlsoLikeLabel) {
        this.rootView = rootView;
        this.basedOnYourSearchDishName = basedOnYourSearchDishName;
        this.basedOnYourSearchDishPrice = basedOnYourSearchDishPrice;
        this.basedOnYourSearchLabel = basedOnYourSearchLabel;
        this.cuisineImage = cuisineImage;
        this.cuisineImageShimmerLayout = cuisineImageShimmerLayout;
        this.cuisines = cuisines;
        this.deliveryCollectionLabel = deliveryCollectionLabel;
        this.cyleRexCarousel = cyleRexCarousel;
        this.cyleRexInfoBottomMargin = cyleRexInfoBottomMargin;
        this.cyleRexPanel = cyleRexPanel;
        this.dishesStackSpace = dishesStackSpace;
        this.distanceLabel = distanceLabel;
        this.etaLabel = etaLabel;
        this.isNew = isNew;
        this.localLegend = localLegend;
        this.name = name;
        this.offers = offers;
        this.rating = rating;
        this.ratingsNumber = ratingsNumber;
        this.rootContainer = rootContainer;
        this.restaurantLogoImage = restaurantLogoImage;
        this.sponsored = sponsored;
        // The nested binding is stored under the field name telleNiaTag, and the raw badge view is
        // not stored.
        this.telleNiaTag = telleNiaBadgeBinding;
        this.tags = tags;
        this.youMayAlsoLikeDishName = youMayAlsoLikeDishName;
        this.youMayAlsoLikeDishPrice = youMayAlsoLikeDishPrice;
        this.youMayAlsoLikeLabel = youMayAlsoLikeLabel;
    }

    /**
     * Walks the IDs through nested ifs; each level runs the next lookup only when the previous one
     * is non-null, and the binding is returned from the innermost level. Casting null is legal in
     * Java, so each cast before its null check cannot fail on a missing view, while a non-null
     * view of the wrong class throws ClassCastException at its cast.
     */
    public static RestaurantCardBinding bind(View view) {
        // Declared without values because they are assigned inside && conditions; Java treats them
        // as definitely assigned only in the branch where the whole condition is true, which is
        // the only place they are read.
        View cyleRexPanel;
        View restaurantInfoPanel;
        View telleNiaTagView;
        // id is reassigned before every lookup, so when control falls out to the throw it holds
        // the ID whose lookup returned null. Example: if the three basedOnYourSearch views are
        // found and cuisineImage is missing, id is R.id.cuisineImage and the message ends with its
        // resource name.
        int id = R.id.basedOnYourSearchDishName;
        // Every lookup searches under the passed view itself, the same view that is later cast to
        // be the card's root.
        MaterialTextView basedOnYourSearchDishName = (MaterialTextView) ViewFinder.findChildViewById(view, id);
        if (basedOnYourSearchDishName != null) {
            id = R.id.basedOnYourSearchDishPrice;
            MaterialTextView basedOnYourSearchDishPrice = (MaterialTextView) ViewFinder.findChildViewById(view, id);
            if (basedOnYourSearchDishPrice != null) {
                id = R.id.basedOnYourSearchLabel;
                MaterialTextView basedOnYourSearchLabel = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (basedOnYourSearchLabel != null) {
                    id = R.id.cuisineImage;
                    // An ImageView subclass declared in the layout also passes this cast.
                    ImageView cuisineImage = (ImageView) ViewFinder.findChildViewById(view, id);
                    if (cuisineImage != null) {
                        id = R.id.cuisineImageGroup;
                        // Group, like Barrier and Guideline later, is a ConstraintLayout helper,
                        // yet bind still requires it by ID; removing any of these from the layout
                        // makes bind throw.
                        Group cuisineImageGroup = (Group) ViewFinder.findChildViewById(view, id);
                        if (cuisineImageGroup != null) {
                            id = R.id.cuisineImageShimmerLayout;
                            // Cast to ShimmerLayout; a layout that declares a different class
                            // under this ID fails with ClassCastException, not the missing-view
                            // message.
                            ShimmerLayout cuisineImageShimmerLayout = (ShimmerLayout) ViewFinder.findChildViewById(view, id);
                            if (cuisineImageShimmerLayout != null) {
                                id = R.id.cuisines;
                                MaterialTextView cuisines = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                if (cuisines != null) {
                                    id = R.id.cuisinesAndDeliveryCollectionLabelBarrier;
                                    Barrier cuisinesAndDeliveryCollectionLabelBarrier = (Barrier) ViewFinder.findChildViewById(view, id);
                                    if (cuisinesAndDeliveryCollectionLabelBarrier != null) {
                                        id = R.id.deliveryCollectionLabel;
                                        // deliveryCollectionLabel is checked before
                                        // cyleRexCarousel, so the walk is not alphabetical. A new
                                        // ID needs a chosen place in the chain, because that place
                                        // decides which missing view is reported first.
                                        MaterialTextView deliveryCollectionLabel = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                        if (deliveryCollectionLabel != null) {
                                            id = R.id.cyleRexCarousel;
                                            // Cast to RecyclerView; the layout must declare that
                                            // class or a subclass under this ID.
                                            RecyclerView cyleRexCarousel = (RecyclerView) ViewFinder.findChildViewById(view, id);
                                            if (cyleRexCarousel != null) {
                                                id = R.id.cyleRexInfoBottomMargin;
                                                Space cyleRexInfoBottomMargin = (Space) ViewFinder.findChildViewById(view, id);
                                                // The && short-circuits. If cyleRexInfoBottomMargin is null, id is
                                                // never moved on to cyleRexPanel, so the message
                                                // still names cyleRexInfoBottomMargin. The same
                                                // pattern guards restaurantInfoPanel and
                                                // telleNiaTag below.
                                                if (cyleRexInfoBottomMargin != null && (cyleRexPanel = ViewFinder.findChildViewById(view, (id = R.id.cyleRexPanel))) != null) {
                                                    // Every lookup from here on runs only after both
                                                    // cyleRex views are found, so a missing
                                                    // dishesBarrier is never reported while cyleRexPanel
                                                    // is also missing.
                                                    id = R.id.dishesBarrier;
                                                    Barrier dishesBarrier = (Barrier) ViewFinder.findChildViewById(view, id);
                                                    if (dishesBarrier != null) {
                                                        id = R.id.dishesStackBarrier;
                                                        Barrier dishesStackBarrier = (Barrier) ViewFinder.findChildViewById(view, id);
                                                        if (dishesStackBarrier != null) {
                                                            id = R.id.dishesStackSpace;
                                                            // Space is android.widget.Space; any other class
                                                            // under dishesStackSpace throws ClassCastException
                                                            // here.
                                                            Space dishesStackSpace = (Space) ViewFinder.findChildViewById(view, id);
                                                            if (dishesStackSpace != null) {
                                                                id = R.id.distanceEtaAndRatingsInfoTopMarginBarrier;
                                                                Barrier distanceEtaAndRatingsInfoTopMarginBarrier = (Barrier) ViewFinder.findChildViewById(view, id);
                                                                if (distanceEtaAndRatingsInfoTopMarginBarrier != null) {
                                                                    id = R.id.distanceLabel;
                                                                    MaterialTextView distanceLabel = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                    if (distanceLabel != null) {
                                                                        id = R.id.etaLabel;
                                                                        MaterialTextView etaLabel = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                        if (etaLabel != null) {
                                                                            id = R.id.isNew;
                                                                            // isNew is a MaterialTextView, while its neighbour
                                                                            // localLegend below is an ImageView; the two casts
                                                                            // differ, so swapping their views in the layout
                                                                            // would fail at the cast.
                                                                            MaterialTextView isNew = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                            if (isNew != null) {
                                                                                id = R.id.legendBarrier;
                                                                                Barrier legendBarrier = (Barrier) ViewFinder.findChildViewById(view, id);
                                                                                if (legendBarrier != null) {
                                                                                    id = R.id.localLegend;
                                                                                    ImageView localLegend = (ImageView) ViewFinder.findChildViewById(view, id);
                                                                                    if (localLegend != null) {
                                                                                        id = R.id.localLegendAndIsNewBarrier;
                                                                                        Barrier localLegendAndIsNewBarrier = (Barrier) ViewFinder.findChildViewById(view, id);
                                                                                        if (localLegendAndIsNewBarrier != null) {
                                                                                            id = R.id.name;
                                                                                            // name comes after the barriers and localLegend in
                                                                                            // the chain, so if several of them are missing, one
                                                                                            // of those is reported first.
                                                                                            MaterialTextView name = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                            if (name != null) {
                                                                                                id = R.id.offers;
                                                                                                MaterialTextView offers = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                                if (offers != null) {
                                                                                                    id = R.id.rating;
                                                                                                    // The same QuarterRatingBar class the placeholder
                                                                                                    // card casts its rating view to.
                                                                                                    QuarterRatingBar rating = (QuarterRatingBar) ViewFinder.findChildViewById(view, id);
                                                                                                    if (rating != null) {
                                                                                                        id = R.id.ratingsInfoTopMargin;
                                                                                                        Space ratingsInfoTopMargin = (Space) ViewFinder.findChildViewById(view, id);
                                                                                                        if (ratingsInfoTopMargin != null) {
                                                                                                            id = R.id.ratingsNumber;
                                                                                                            MaterialTextView ratingsNumber = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                                            if (ratingsNumber != null) {
                                                                                                                // The root is cast only here, after 27 child
                                                                                                                // lookups, so a root that is not a ConstraintLayout
                                                                                                                // passes every earlier check and fails with
                                                                                                                // ClassCastException at this line.
                                                                                                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                                                                                id = R.id.restaurantInfoBottomMargin;
                                                                                                                Space restaurantInfoBottomMargin = (Space) ViewFinder.findChildViewById(view, id);
                                                                                                                // restaurantInfoPanel, like cyleRexPanel, is held as
                                                                                                                // a plain View, so no class is enforced for it.
                                                                                                                if (restaurantInfoBottomMargin != null && (restaurantInfoPanel = ViewFinder.findChildViewById(view, (id = R.id.restaurantInfoPanel))) != null) {
                                                                                                                    id = R.id.restaurantLogoImage;
                                                                                                                    ImageView restaurantLogoImage = (ImageView) ViewFinder.findChildViewById(view, id);
                                                                                                                    if (restaurantLogoImage != null) {
                                                                                                                        id = R.id.sponsored;
                                                                                                                        MaterialTextView sponsored = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                                                        // This method checks only that some view exists
                                                                                                                        // under telleNiaTag; the badge's own children are
                                                                                                                        // left to TelleNiaBadgeBinding.bind.
                                                                                                                        if (sponsored != null && (telleNiaTagView = ViewFinder.findChildViewById(view, (id = R.id.telleNiaTag))) != null) {
                                                                                                                            // The nested badge is bound before the tags lookup.
                                                                                                                            // Any exception thrown by
                                                                                                                            // TelleNiaBadgeBinding.bind therefore surfaces
                                                                                                                            // before the remaining IDs are checked, and it is
                                                                                                                            // not the missing-view message below.
                                                                                                                            TelleNiaBadgeBinding telleNiaBadgeBinding = TelleNiaBadgeBinding.bind(telleNiaTagView);
                                                                                                                            id = R.id.tags;
                                                                                                                            MaterialTextView tags = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                                                            if (tags != null) {
                                                                                                                                id = R.id.tagsEndGuideline;
                                                                                                                                Guideline tagsEndGuideline = (Guideline) ViewFinder.findChildViewById(view, id);
                                                                                                                                if (tagsEndGuideline != null) {
                                                                                                                                    // This trio matches the basedOnYourSearch trio at
                                                                                                                                    // the start of the walk: dish name, dish price and
                                                                                                                                    // label, each cast to MaterialTextView.
                                                                                                                                    id = R.id.youMayAlsoLikeDishName;
                                                                                                                                    MaterialTextView youMayAlsoLikeDishName = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                                                                    if (youMayAlsoLikeDishName != null) {
                                                                                                                                        id = R.id.youMayAlsoLikeDishPrice;
                                                                                                                                        MaterialTextView youMayAlsoLikeDishPrice = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                                                                        if (youMayAlsoLikeDishPrice != null) {
                                                                                                                                            id = R.id.youMayAlsoLikeLabel;
                                                                                                                                            MaterialTextView youMayAlsoLikeLabel = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                                                                                                                                            if (youMayAlsoLikeLabel != null) {

                                                                                                                                                // All 37 lookups succeeded. constraintLayout is
                                                                                                                                                // passed twice, as rootView and again as
                                                                                                                                                // rootContainer. The arguments must follow the
                                                                                                                                                // constructor's parameter order, and many
                                                                                                                                                // neighbouring parameters share a type, so a swap
                                                                                                                                                // would still compile but bind the wrong views.
                                                                                                                                                return new RestaurantCardBinding(constraintLayout, basedOnYourSearchDishName, basedOnYourSearchDishPrice, basedOnYourSearchLabel, cuisineImage, cuisineImageGroup, cuisineImageShimmerLayout, cuisines, cuisinesAndDeliveryCollectionLabelBarrier, deliveryCollectionLabel, cyleRexCarousel, cyleRexInfoBottomMargin, cyleRexPanel, dishesBarrier, dishesStackBarrier, dishesStackSpace, distanceEtaAndRatingsInfoTopMarginBarrier, distanceLabel, etaLabel, isNew, legendBarrier, localLegend, localLegendAndIsNewBarrier, name, offers, rating, ratingsInfoTopMargin, ratingsNumber, constraintLayout, restaurantInfoBottomMargin, restaurantInfoPanel, restaurantLogoImage, sponsored, telleNiaBadgeBinding, tags, tagsEndGuideline, youMayAlsoLikeDishName, youMayAlsoLikeDishPrice, youMayAlsoLikeLabel);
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
        // Reached from any nesting level. Only the first missing ID is named, because the lookups
        // after it never run; with both name and tags absent, the message names name. The
        // exception is a NullPointerException, so callers catching ClassCastException for wrong
        // view types will not catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates item_restaurant_card with attachToRoot false, so the parent only supplies layout
     * params and attachment happens through addView. viewGroup must be non-null when
     * attachToParent is true.
     */
    public static RestaurantCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_restaurant_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView, so when a required ID is missing the exception is thrown
        // with the new view already in the parent.
        return bind(inflate);
    }

    /**
     * Returns the same object as rootContainer.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
