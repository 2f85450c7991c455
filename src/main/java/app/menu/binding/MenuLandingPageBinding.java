/*
 * Holds typed references to the views of the menu landing page layout, so callers read them as
 * fields instead of looking each one up. The static inflate builds the layout and hands its root
 * to bind. bind resolves each id in its list under that root in a fixed order, wraps the included
 * sub-layouts in their own binding objects, and passes everything to the private constructor. bind
 * throws a NullPointerException naming the first id it cannot find. The constructor stores most
 * views, exposes several under a second field name, and looks up four more views by id from the
 * root.
 */
package app.menu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.privomex.ui.view.QuarterRatingBar;
import com.renvalio.menu.R;
import com.renvalio.menu.ui.widget.MenuLandingPageNoticeCard;
import com.renvalio.menu.ui.widget.MenuLandingPageToolBar;
import com.renvalio.menu.ui.widget.MenuNote;
import com.renvalio.widget.ColoredDrawableProgressBar;
import com.renvalio.widget.ShimmerLayout;
import viewbinding.ViewFinder;
import tellenia.TelleNiaBadgeBinding;

/**
 * Instances come only from bind or inflate, since the constructor is private. Every field is
 * final, so a binding keeps pointing at the views of the one root it was built from.
 */
public final class MenuLandingPageBinding {
  /**
   * Typed as ConstraintLayout, so bind requires the layout's root to be one and throws
   * ClassCastException if it is not.
   */
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the included allergy section rather than a view; the views inside that
   * section are reached through its own fields. The same object is also exposed as
   * allergenInfoLayout.
   */
  public final AllergyInformationBinding allergenContainer;

  /**
   * Same object as menuLandingPageToolbar.
   */
  public final AppBarLayout appBarLayout;

  /**
   * A nested binding wrapping the view found under the basketTray id, not the view itself.
   */
  public final BasketTrayBinding2 basketTray;

  public final CoordinatorLayout coordinatorLayout;

  public final ShimmerLayout cuisinesPlaceHolder;

  public final MaterialTextView cuisinesTextView;

  public final RecyclerView dishRecyclerView;

  public final ImageView expandedImage;

  /**
   * Same object as firstOfferTextView.
   */
  public final MaterialTextView firstOfferLabel;

  public final ColoredDrawableProgressBar fullScreenProgressBar;

  public final View headerScrim;

  /**
   * A nested binding built from the view under the menuLandingOffers id.
   */
  public final OffersBinding menuLandingOffers;

  public final MenuNote menuNote;

  public final MenuLandingPageToolBar menuToolbar;

  public final NestedScrollView nestedScrollView;

  public final MaterialTextView newBadge;

  public final MenuLandingPageNoticeCard noticeCard;

  public final Space offerAndTagSpacing;

  public final QuarterRatingBar ratingBar;

  public final MaterialTextView ratingBarCountTextView;

  public final RecyclerView recyclerView;

  public final MaterialTextView restaurantAddressTextView;

  public final ImageView restaurantIconImageView;

  public final ImageView restaurantInfoImageView;

  public final MaterialTextView restaurantNameTextView;

  /**
   * Same object as restaurantTagTextView.
   */
  public final MaterialTextView restaurantTag;

  public final MaterialButton reviewsButton;

  public final MaterialTextView searchTextView;

  public final View searchTextViewDivider;

  /**
   * Same object as secondOfferTextView; thirdOfferLabel has no second name.
   */
  public final MaterialTextView secondOfferLabel;

  /**
   * This card has three field names: serviceInfoCardView, serviceInfoContainer and
   * serviceInfoBanner all hold the one reference.
   */
  public final MaterialCardView serviceInfoCardView;

  public final MaterialTextView serviceInfoDeliveryFeeLabelBottomTextView;

  public final View serviceInfoDeliveryFeeLabelSpaceView;

  public final MaterialTextView serviceInfoDeliveryFeeLabelTextView;

  public final MaterialTextView serviceInfoDeliveryFeeLabelTopTextView;

  public final MaterialTextView serviceInfoDeliveryFeeTextView;

  public final ImageView serviceInfoDeliveryMoreInfo;

  public final ImageView serviceInfoDeliveryMoreInfoBottom;

  public final MaterialTextView serviceInfoMinOrderEndTextView;

  public final MaterialTextView serviceInfoMinOrderLabelBottomTextView;

  public final MaterialTextView serviceInfoMinOrderLabelTextView;

  public final MaterialTextView serviceInfoMinOrderTextView;

  public final MaterialTextView serviceInfoOrderNowTextView;

  public final ShimmerLayout serviceInfoPlaceHolder;

  public final MaterialTextView serviceInfoTypeSwitchTextView;

  public final MaterialTextView serviceInfoTypeTextView;

  /**
   * A nested binding built from the view under the telleNiaBadge id.
   */
  public final TelleNiaBadgeBinding telleNiaBadge;

  public final MaterialTextView thirdOfferLabel;

  /**
   * Same object as collapsingToolbarLayout.
   */
  public final CollapsingToolbarLayout toolbarLayout;

  public final MaterialTextView variableServiceFeeTextView;

  /** The same views under the names the landing page reads. */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Holds the restaurantTag view, so changes through either name act on one view.
   */
  @NonNull
  public final MaterialTextView restaurantTagTextView;

  /**
   * Holds the firstOfferLabel view.
   */
  @NonNull
  public final MaterialTextView firstOfferTextView;

  /**
   * Holds the secondOfferLabel view.
   */
  @NonNull
  public final MaterialTextView secondOfferTextView;

  /**
   * Holds the same AppBarLayout as appBarLayout, despite the toolbar in its name.
   */
  @NonNull
  public final AppBarLayout menuLandingPageToolbar;

  /**
   * Holds the same nested binding as allergenContainer.
   */
  @NonNull
  public final AllergyInformationBinding allergenInfoLayout;

  /**
   * Holds serviceInfoCardView.
   */
  @NonNull
  public final MaterialCardView serviceInfoContainer;

  /**
   * Holds serviceInfoCardView as well, so it and serviceInfoContainer can never point at different
   * cards.
   */
  @NonNull
  public final MaterialCardView serviceInfoBanner;

  /**
   * Not a second name for another field. It holds the view bound under the
   * serviceInfoSeparatorView id, which differs from the serviceInfoSeparator id that bind also
   * requires.
   */
  @NonNull
  public final View serviceInfoSeparatorView;

  /** Views the landing page reads that the first binding did not name (ids of the app's R). */
  @NonNull
  public final ClosedBannerBinding closedBanner;

  /**
   * Found by a plain findViewById in the constructor with an id from the app-level R class, not
   * through bind's required lookups.
   */
  @NonNull
  public final View closedView;

  /**
   * Found in the constructor with the module's own R, the same R class bind uses.
   */
  @NonNull
  public final MaterialTextView descriptionTextView;

  /**
   * Found in the constructor with an id from the app-level R class.
   */
  @NonNull
  public final ShimmerLayout categoriesShimmer;

  /**
   * Takes every view bind resolved, in bind's lookup order, plus the root. The four lookups at its
   * end search rootView, so they rely on it being the complete inflated tree that bind has just
   * checked.
   */
  private MenuLandingPageBinding(ConstraintLayout rootView,
      AllergyInformationBinding allergenContainer, AppBarLayout appBarLayout,
      BasketTrayBinding2 basketTray, ConstraintLayout constraintLayout,
      ConstraintLayout constraintLayoutCollectionDelivery,
      CoordinatorLayout coordinatorLayout, Barrier cuisinesBarrier,
      ShimmerLayout cuisinesPlaceHolder, MaterialTextView cuisinesTextView,
      RecyclerView dishRecyclerView, ImageView expandedImage, MaterialTextView firstOfferLabel,
      ColoredDrawableProgressBar fullScreenProgressBar, View headerScrim,
      ConstraintLayout contentLayout,
      OffersBinding menuLandingOffers, MenuNote menuNote, View menuNoteDivider,
      MenuLandingPageToolBar menuToolbar, NestedScrollView nestedScrollView,
      MaterialTextView newBadge, MenuLandingPageNoticeCard noticeCard, Space offerAndTagSpacing,
      Barrier offerBarrier, Space offerSpacing, Barrier ratingAddressAndTagBarrier,
      QuarterRatingBar ratingBar, MaterialTextView ratingBarCountTextView,
      RecyclerView recyclerView, MaterialTextView restaurantAddressTextView,
      ImageView restaurantIconImageView, ImageView restaurantInfoImageView,
      MaterialTextView restaurantNameTextView, MaterialTextView restaurantTag,
      MaterialButton reviewsButton, Space reviewsButtonGuideEnd, Space reviewsButtonGuideStart,
      MaterialTextView searchTextView, View searchTextViewDivider, MaterialTextView secondOfferLabel,
      Barrier serviceInfoBarrier, Barrier serviceInfoBottomViewBarrier,
      MaterialCardView serviceInfoCardView, MaterialTextView serviceInfoDeliveryFeeLabelBottomTextView,
      View serviceInfoDeliveryFeeLabelSpaceView, MaterialTextView serviceInfoDeliveryFeeLabelTextView,
      MaterialTextView serviceInfoDeliveryFeeLabelTopTextView,
      MaterialTextView serviceInfoDeliveryFeeTextView, View serviceInfoDeliveryFeeView,
      ImageView serviceInfoDeliveryMoreInfo, ImageView serviceInfoDeliveryMoreInfoBottom,
      MaterialTextView serviceInfoMinOrderEndTextView,
      MaterialTextView serviceInfoMinOrderLabelBottomTextView,
      MaterialTextView serviceInfoMinOrderLabelTextView, MaterialTextView serviceInfoMinOrderTextView,
      View serviceInfoMinOrderView, MaterialTextView serviceInfoOrderNowTextView,
      ShimmerLayout serviceInfoPlaceHolder, View serviceInfoSeparator,
      View serviceInfoSeparatorView, MaterialTextView serviceInfoTypeSwitchTextView,
      View serviceInfoTypeSwitchView, MaterialTextView serviceInfoTypeTextView,
      View serviceInfoTypeView, TelleNiaBadgeBinding telleNiaBadge,
      MaterialTextView thirdOfferLabel, CollapsingToolbarLayout toolbarLayout,
      MaterialTextView variableServiceFeeTextView) {
    // These assignments only copy references; no view is created or changed here.
    this.rootView = rootView;
    this.allergenContainer = allergenContainer;
    this.appBarLayout = appBarLayout;
    this.basketTray = basketTray;
    this.coordinatorLayout = coordinatorLayout;
    this.cuisinesPlaceHolder = cuisinesPlaceHolder;
    this.cuisinesTextView = cuisinesTextView;
    this.dishRecyclerView = dishRecyclerView;
    this.expandedImage = expandedImage;
    this.firstOfferLabel = firstOfferLabel;
    this.fullScreenProgressBar = fullScreenProgressBar;
    this.headerScrim = headerScrim;
    this.menuLandingOffers = menuLandingOffers;
    this.menuNote = menuNote;
    this.menuToolbar = menuToolbar;
    this.nestedScrollView = nestedScrollView;
    this.newBadge = newBadge;
    this.noticeCard = noticeCard;
    this.offerAndTagSpacing = offerAndTagSpacing;
    this.ratingBar = ratingBar;
    this.ratingBarCountTextView = ratingBarCountTextView;
    this.recyclerView = recyclerView;
    this.restaurantAddressTextView = restaurantAddressTextView;
    this.restaurantIconImageView = restaurantIconImageView;
    this.restaurantInfoImageView = restaurantInfoImageView;
    this.restaurantNameTextView = restaurantNameTextView;
    this.restaurantTag = restaurantTag;
    this.reviewsButton = reviewsButton;
    this.searchTextView = searchTextView;
    this.searchTextViewDivider = searchTextViewDivider;
    this.secondOfferLabel = secondOfferLabel;
    this.serviceInfoCardView = serviceInfoCardView;
    this.serviceInfoDeliveryFeeLabelBottomTextView = serviceInfoDeliveryFeeLabelBottomTextView;
    this.serviceInfoDeliveryFeeLabelSpaceView = serviceInfoDeliveryFeeLabelSpaceView;
    this.serviceInfoDeliveryFeeLabelTextView = serviceInfoDeliveryFeeLabelTextView;
    this.serviceInfoDeliveryFeeLabelTopTextView = serviceInfoDeliveryFeeLabelTopTextView;
    this.serviceInfoDeliveryFeeTextView = serviceInfoDeliveryFeeTextView;
    this.serviceInfoDeliveryMoreInfo = serviceInfoDeliveryMoreInfo;
    this.serviceInfoDeliveryMoreInfoBottom = serviceInfoDeliveryMoreInfoBottom;
    this.serviceInfoMinOrderEndTextView = serviceInfoMinOrderEndTextView;
    this.serviceInfoMinOrderLabelBottomTextView = serviceInfoMinOrderLabelBottomTextView;
    this.serviceInfoMinOrderLabelTextView = serviceInfoMinOrderLabelTextView;
    this.serviceInfoMinOrderTextView = serviceInfoMinOrderTextView;
    this.serviceInfoOrderNowTextView = serviceInfoOrderNowTextView;
    this.serviceInfoPlaceHolder = serviceInfoPlaceHolder;
    this.serviceInfoTypeSwitchTextView = serviceInfoTypeSwitchTextView;
    this.serviceInfoTypeTextView = serviceInfoTypeTextView;
    this.telleNiaBadge = telleNiaBadge;
    this.thirdOfferLabel = thirdOfferLabel;
    this.toolbarLayout = toolbarLayout;
    // collapsingToolbarLayout gets the same reference as toolbarLayout, so either name reaches one
    // view. The alias assignments that follow work the same way.
    this.collapsingToolbarLayout = toolbarLayout;
    this.restaurantTagTextView = restaurantTag;
    this.firstOfferTextView = firstOfferLabel;
    this.secondOfferTextView = secondOfferLabel;
    this.menuLandingPageToolbar = appBarLayout;
    this.allergenInfoLayout = allergenContainer;
    this.serviceInfoContainer = serviceInfoCardView;
    // A second alias for the card, so serviceInfoCardView, serviceInfoContainer and
    // serviceInfoBanner stay one object.
    this.serviceInfoBanner = serviceInfoCardView;
    this.serviceInfoSeparatorView = serviceInfoSeparatorView;
    this.variableServiceFeeTextView = variableServiceFeeTextView;
    // Runs only after every required view has been found. These four lookups sit outside bind's
    // missingId block, so an absent id here does not produce bind's "Missing required view"
    // exception. findViewById searches rootView and its descendants, and the result for
    // closedBanner is wrapped in a nested binding at once.
    this.closedBanner = ClosedBannerBinding.bind(rootView.findViewById(com.renvalio.app.R.id.closedBanner));
    // The id comes from the app-level R class rather than the module R used throughout bind.
    this.closedView = rootView.findViewById(com.renvalio.app.R.id.closedView);
    // Uses the module R imported at the top, like each lookup in bind.
    this.descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
    // Another app-level R id, looked up the same way as closedView.
    this.categoriesShimmer = rootView.findViewById(com.renvalio.app.R.id.categoriesShimmer);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view that was passed to bind; after inflate it is the freshly inflated
    // layout root.
    return rootView;
  }

  @NonNull
  public static MenuLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root rather than parent. Passing parent still lets LayoutInflater build the root's layout
    // params from that container.
    View root = inflater.inflate(R.layout.fragment_menu_landing_page, parent, false);
    // When attachToParent is true, parent has to be non-null because addView is called on it. With
    // false, a null parent means the root gets no layout params from a container.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after any attach, so the same checks and failure message apply either way.
    return bind(root);
  }

  @NonNull
  public static MenuLandingPageBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so when a check breaks out, the code after
    // the block can name exactly the view that was absent.
    int id;
    // The labeled block is a single failure exit. Each break missingId skips the return and lands
    // on the exception at the end, and the only way out with a result is the return at the bottom
    // of the block.
    missingId: {
      id = R.id.allergenContainer;
      // Kept as a plain View because only the nested binding needs it. Example: if
      // allergenContainer is absent, id is still R.id.allergenContainer, the break skips every
      // later lookup, and the message names allergenContainer.
      View allergenContainer = ViewFinder.findChildViewById(rootView, id);
      if (allergenContainer == null) {
        break missingId;
      }
      // The nested bind runs at once, before later ids are checked. Any exception it throws
      // propagates out of bind in place of the missing-view error.
      AllergyInformationBinding binding_allergenContainer = AllergyInformationBinding.bind(allergenContainer);

      id = R.id.appBarLayout;
      // A cast follows the lookup. If a view exists under this id but has another class, the cast
      // throws ClassCastException rather than the NullPointerException below.
      AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.basketTray;
      View basketTray = ViewFinder.findChildViewById(rootView, id);
      if (basketTray == null) {
        break missingId;
      }
      BasketTrayBinding2 binding_basketTray = BasketTrayBinding2.bind(basketTray);

      // The constraintLayout and constraintLayoutCollectionDelivery ids must both be present; a
      // layout without either one fails bind.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayoutCollectionDelivery;
      ConstraintLayout constraintLayoutCollectionDelivery = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (constraintLayoutCollectionDelivery == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewFinder.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // Barriers, spacers and separator views in this run are required like every other view, so
      // removing one from the layout makes bind throw.
      id = R.id.cuisinesBarrier;
      Barrier cuisinesBarrier = (Barrier) ViewFinder.findChildViewById(rootView, id);
      if (cuisinesBarrier == null) {
        break missingId;
      }

      id = R.id.cuisinesPlaceHolder;
      ShimmerLayout cuisinesPlaceHolder = (ShimmerLayout) ViewFinder.findChildViewById(rootView, id);
      if (cuisinesPlaceHolder == null) {
        break missingId;
      }

      id = R.id.cuisinesTextView;
      MaterialTextView cuisinesTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (cuisinesTextView == null) {
        break missingId;
      }

      id = R.id.dishRecyclerView;
      RecyclerView dishRecyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (dishRecyclerView == null) {
        break missingId;
      }

      id = R.id.expandedImage;
      ImageView expandedImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      id = R.id.firstOfferLabel;
      MaterialTextView firstOfferLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (firstOfferLabel == null) {
        break missingId;
      }

      id = R.id.fullScreenProgressBar;
      ColoredDrawableProgressBar fullScreenProgressBar = (ColoredDrawableProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (fullScreenProgressBar == null) {
        break missingId;
      }

      id = R.id.headerScrim;
      View headerScrim = ViewFinder.findChildViewById(rootView, id);
      if (headerScrim == null) {
        break missingId;
      }

      // The root view itself is also passed as an id'd layout
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The root cast just above happens before this lookup. A root that is not a ConstraintLayout
      // therefore throws ClassCastException there, before any later id is checked.
      id = R.id.menuLandingOffers;
      View menuLandingOffers = ViewFinder.findChildViewById(rootView, id);
      if (menuLandingOffers == null) {
        break missingId;
      }
      // Wrapped right after the null check, like the other nested bindings.
      OffersBinding binding_menuLandingOffers = OffersBinding.bind(menuLandingOffers);

      id = R.id.menuNote;
      MenuNote menuNote = (MenuNote) ViewFinder.findChildViewById(rootView, id);
      if (menuNote == null) {
        break missingId;
      }

      id = R.id.menuNoteDivider;
      View menuNoteDivider = ViewFinder.findChildViewById(rootView, id);
      if (menuNoteDivider == null) {
        break missingId;
      }

      id = R.id.menuToolbar;
      MenuLandingPageToolBar menuToolbar = (MenuLandingPageToolBar) ViewFinder.findChildViewById(rootView, id);
      if (menuToolbar == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.newBadge;
      MaterialTextView newBadge = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.noticeCard;
      MenuLandingPageNoticeCard noticeCard = (MenuLandingPageNoticeCard) ViewFinder.findChildViewById(rootView, id);
      if (noticeCard == null) {
        break missingId;
      }

      id = R.id.offerAndTagSpacing;
      Space offerAndTagSpacing = (Space) ViewFinder.findChildViewById(rootView, id);
      if (offerAndTagSpacing == null) {
        break missingId;
      }

      id = R.id.offerBarrier;
      Barrier offerBarrier = (Barrier) ViewFinder.findChildViewById(rootView, id);
      if (offerBarrier == null) {
        break missingId;
      }

      id = R.id.offerSpacing;
      Space offerSpacing = (Space) ViewFinder.findChildViewById(rootView, id);
      if (offerSpacing == null) {
        break missingId;
      }

      id = R.id.ratingAddressAndTagBarrier;
      Barrier ratingAddressAndTagBarrier = (Barrier) ViewFinder.findChildViewById(rootView, id);
      if (ratingAddressAndTagBarrier == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      QuarterRatingBar ratingBar = (QuarterRatingBar) ViewFinder.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingBarCountTextView;
      MaterialTextView ratingBarCountTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (ratingBarCountTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // dishRecyclerView and recyclerView are two separate ids, and each must be present.
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.restaurantAddressTextView;
      MaterialTextView restaurantAddressTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (restaurantAddressTextView == null) {
        break missingId;
      }

      id = R.id.restaurantIconImageView;
      ImageView restaurantIconImageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (restaurantIconImageView == null) {
        break missingId;
      }

      id = R.id.restaurantInfoImageView;
      ImageView restaurantInfoImageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (restaurantInfoImageView == null) {
        break missingId;
      }

      id = R.id.restaurantNameTextView;
      MaterialTextView restaurantNameTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (restaurantNameTextView == null) {
        break missingId;
      }

      id = R.id.restaurantTag;
      MaterialTextView restaurantTag = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (restaurantTag == null) {
        break missingId;
      }

      id = R.id.reviewsButton;
      MaterialButton reviewsButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (reviewsButton == null) {
        break missingId;
      }

      id = R.id.reviewsButtonGuideEnd;
      Space reviewsButtonGuideEnd = (Space) ViewFinder.findChildViewById(rootView, id);
      if (reviewsButtonGuideEnd == null) {
        break missingId;
      }

      id = R.id.reviewsButtonGuideStart;
      Space reviewsButtonGuideStart = (Space) ViewFinder.findChildViewById(rootView, id);
      if (reviewsButtonGuideStart == null) {
        break missingId;
      }

      id = R.id.searchTextView;
      MaterialTextView searchTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.searchTextViewDivider;
      View searchTextViewDivider = ViewFinder.findChildViewById(rootView, id);
      if (searchTextViewDivider == null) {
        break missingId;
      }

      id = R.id.secondOfferLabel;
      MaterialTextView secondOfferLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (secondOfferLabel == null) {
        break missingId;
      }

      id = R.id.serviceInfoBarrier;
      Barrier serviceInfoBarrier = (Barrier) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoBarrier == null) {
        break missingId;
      }

      id = R.id.serviceInfoBottomViewBarrier;
      Barrier serviceInfoBottomViewBarrier = (Barrier) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoBottomViewBarrier == null) {
        break missingId;
      }

      id = R.id.serviceInfoCardView;
      MaterialCardView serviceInfoCardView = (MaterialCardView) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoCardView == null) {
        break missingId;
      }

      id = R.id.serviceInfoDeliveryFeeLabelBottomTextView;
      MaterialTextView serviceInfoDeliveryFeeLabelBottomTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoDeliveryFeeLabelBottomTextView == null) {
        break missingId;
      }

      id = R.id.serviceInfoDeliveryFeeLabelSpaceView;
      View serviceInfoDeliveryFeeLabelSpaceView = ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoDeliveryFeeLabelSpaceView == null) {
        break missingId;
      }

      id = R.id.serviceInfoDeliveryFeeLabelTextView;
      MaterialTextView serviceInfoDeliveryFeeLabelTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoDeliveryFeeLabelTextView == null) {
        break missingId;
      }

      id = R.id.serviceInfoDeliveryFeeLabelTopTextView;
      MaterialTextView serviceInfoDeliveryFeeLabelTopTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoDeliveryFeeLabelTopTextView == null) {
        break missingId;
      }

      id = R.id.serviceInfoDeliveryFeeTextView;
      MaterialTextView serviceInfoDeliveryFeeTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoDeliveryFeeTextView == null) {
        break missingId;
      }

      id = R.id.serviceInfoDeliveryFeeView;
      View serviceInfoDeliveryFeeView = ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoDeliveryFeeView == null) {
        break missingId;
      }

      id = R.id.serviceInfoDeliveryMoreInfo;
      ImageView serviceInfoDeliveryMoreInfo = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoDeliveryMoreInfo == null) {
        break missingId;
      }

      id = R.id.serviceInfoDeliveryMoreInfoBottom;
      ImageView serviceInfoDeliveryMoreInfoBottom = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoDeliveryMoreInfoBottom == null) {
        break missingId;
      }

      id = R.id.serviceInfoMinOrderEndTextView;
      MaterialTextView serviceInfoMinOrderEndTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoMinOrderEndTextView == null) {
        break missingId;
      }

      id = R.id.serviceInfoMinOrderLabelBottomTextView;
      MaterialTextView serviceInfoMinOrderLabelBottomTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoMinOrderLabelBottomTextView == null) {
        break missingId;
      }

      id = R.id.serviceInfoMinOrderLabelTextView;
      MaterialTextView serviceInfoMinOrderLabelTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoMinOrderLabelTextView == null) {
        break missingId;
      }

      id = R.id.serviceInfoMinOrderTextView;
      MaterialTextView serviceInfoMinOrderTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoMinOrderTextView == null) {
        break missingId;
      }

      id = R.id.serviceInfoMinOrderView;
      View serviceInfoMinOrderView = ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoMinOrderView == null) {
        break missingId;
      }

      id = R.id.serviceInfoOrderNowTextView;
      MaterialTextView serviceInfoOrderNowTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoOrderNowTextView == null) {
        break missingId;
      }

      id = R.id.serviceInfoPlaceHolder;
      ShimmerLayout serviceInfoPlaceHolder = (ShimmerLayout) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoPlaceHolder == null) {
        break missingId;
      }

      id = R.id.serviceInfoSeparator;
      View serviceInfoSeparator = ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoSeparator == null) {
        break missingId;
      }

      id = R.id.serviceInfoSeparatorView;
      View serviceInfoSeparatorView = ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoSeparatorView == null) {
        break missingId;
      }

      id = R.id.serviceInfoTypeSwitchTextView;
      MaterialTextView serviceInfoTypeSwitchTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoTypeSwitchTextView == null) {
        break missingId;
      }

      id = R.id.serviceInfoTypeSwitchView;
      View serviceInfoTypeSwitchView = ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoTypeSwitchView == null) {
        break missingId;
      }

      id = R.id.serviceInfoTypeTextView;
      MaterialTextView serviceInfoTypeTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoTypeTextView == null) {
        break missingId;
      }

      id = R.id.serviceInfoTypeView;
      View serviceInfoTypeView = ViewFinder.findChildViewById(rootView, id);
      if (serviceInfoTypeView == null) {
        break missingId;
      }

      id = R.id.telleNiaBadge;
      View telleNiaBadge = ViewFinder.findChildViewById(rootView, id);
      if (telleNiaBadge == null) {
        break missingId;
      }
      // The badge view is found first and then handed to its own binding's bind.
      TelleNiaBadgeBinding binding_telleNiaBadge = TelleNiaBadgeBinding.bind(telleNiaBadge);

      id = R.id.thirdOfferLabel;
      MaterialTextView thirdOfferLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (thirdOfferLabel == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) ViewFinder.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The last required lookup. Once it passes, every id in the list has been found and the
      // block can return.
      id = R.id.variableServiceFeeTextView;
      MaterialTextView variableServiceFeeTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (variableServiceFeeTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout again here. The arguments must follow the
      // constructor's parameter order exactly: many share a type, so swapping two
      // MaterialTextViews would still compile but would put views in the wrong fields.
      return new MenuLandingPageBinding((ConstraintLayout) rootView, binding_allergenContainer,
          appBarLayout, binding_basketTray, constraintLayout,
          constraintLayoutCollectionDelivery, coordinatorLayout, cuisinesBarrier,
          cuisinesPlaceHolder, cuisinesTextView, dishRecyclerView, expandedImage, firstOfferLabel,
          fullScreenProgressBar, headerScrim, contentLayout, binding_menuLandingOffers, menuNote,
          menuNoteDivider, menuToolbar, nestedScrollView, newBadge, noticeCard, offerAndTagSpacing,
          offerBarrier, offerSpacing, ratingAddressAndTagBarrier, ratingBar, ratingBarCountTextView,
          recyclerView, restaurantAddressTextView, restaurantIconImageView, restaurantInfoImageView,
          restaurantNameTextView, restaurantTag, reviewsButton, reviewsButtonGuideEnd,
          reviewsButtonGuideStart, searchTextView, searchTextViewDivider, secondOfferLabel,
          serviceInfoBarrier, serviceInfoBottomViewBarrier, serviceInfoCardView,
          serviceInfoDeliveryFeeLabelBottomTextView, serviceInfoDeliveryFeeLabelSpaceView,
          serviceInfoDeliveryFeeLabelTextView, serviceInfoDeliveryFeeLabelTopTextView,
          serviceInfoDeliveryFeeTextView, serviceInfoDeliveryFeeView, serviceInfoDeliveryMoreInfo,
          serviceInfoDeliveryMoreInfoBottom, serviceInfoMinOrderEndTextView,
          serviceInfoMinOrderLabelBottomTextView, serviceInfoMinOrderLabelTextView,
          serviceInfoMinOrderTextView, serviceInfoMinOrderView, serviceInfoOrderNowTextView,
          serviceInfoPlaceHolder, serviceInfoSeparator, serviceInfoSeparatorView,
          serviceInfoTypeSwitchTextView, serviceInfoTypeSwitchView, serviceInfoTypeTextView,
          serviceInfoTypeView, binding_telleNiaBadge, thirdOfferLabel, toolbarLayout,
          variableServiceFeeTextView);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // of the form package:type/entry, and that name is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object, and
    // the message carries the resolved name of the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
