/*
 * Holds typed references to the views of the fragment_global_basket layout, whose root is a
 * ConstraintLayout. bind searches the root for sixteen IDs in a fixed order. Three of the views it
 * finds are wrapped in their own binding classes, and the first missing ID ends the search with a
 * NullPointerException that names it. inflate creates the layout without attaching it, adds it to
 * the parent only on request, and then calls bind on the new root.
 */
package app.menu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.renvalio.menu.R;
import com.renvalio.menu.ui.widget.ServiceTypeSwitch;

public final class GlobalBasketBinding {

    /**
     * The layout's own root, exposed through getRoot; bind gets it by casting the view it was
     * given.
     */
    private final ConstraintLayout rootView;

    /**
     * Wraps the view found under R.id.allergenContainer; the wrapping is done by
     * AllergyInformationBinding.bind.
     */
    public final AllergyInformationBinding allergenContainer;

    public final CoordinatorLayout basketCoordinator;

    public final Toolbar basketToolbar;

    public final View buttonsProgressOverlayView;

    public final MaterialButton checkoutButton;

    public final FrameLayout checkoutButtonContainer;

    public final View disabledStateClickInterceptor;

    public final EmptyOrderBinding layoutBasketEmptyState;

    public final View progressOverlayView;

    public final RecyclerView recyclerView;

    /**
     * A binding built over the view with ID reorderInProgressState, not the raw view.
     */
    public final ShimmerRowsBinding reorderInProgressState;

    public final ServiceTypeSwitch serviceTypeSwitch;

    public final View serviceTypeSwitchBackground;

    private GlobalBasketBinding(
            ConstraintLayout rootView,
            AllergyInformationBinding allergenContainer,
            AppBarLayout appbarLayout,
            CoordinatorLayout basketCoordinator,
            Toolbar basketToolbar,
            View buttonsProgressOverlayView,
            MaterialButton checkoutButton,
            FrameLayout checkoutButtonContainer,
            View disabledStateClickInterceptor,
            ConstraintLayout headerLayout,
            EmptyOrderBinding layoutBasketEmptyState,
            View progressOverlayView,
            RecyclerView recyclerView,
            ShimmerRowsBinding reorderInProgressState,
            ServiceTypeSwitch serviceTypeSwitch,
            View serviceTypeSwitchBackground,
            CollapsingToolbarLayout toolbarLayout
    ) {
        this.rootView = rootView;
        this.allergenContainer = allergenContainer;
        this.basketCoordinator = basketCoordinator;
        this.basketToolbar = basketToolbar;
        this.buttonsProgressOverlayView = buttonsProgressOverlayView;
        this.checkoutButton = checkoutButton;
        this.checkoutButtonContainer = checkoutButtonContainer;
        this.disabledStateClickInterceptor = disabledStateClickInterceptor;
        this.layoutBasketEmptyState = layoutBasketEmptyState;
        this.progressOverlayView = progressOverlayView;
        this.recyclerView = recyclerView;
        this.reorderInProgressState = reorderInProgressState;
        this.serviceTypeSwitch = serviceTypeSwitch;
        this.serviceTypeSwitchBackground = serviceTypeSwitchBackground;
    }

    /**
     * Returns the ConstraintLayout passed to bind, which is the layout's top-level view when the
     * binding came from inflate.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each ID is assigned to id just before its lookup, so a break out of the labelled block
     * leaves id pointing at the missing view. The order of lookups therefore decides which ID is
     * reported when several are absent.
     */
    public static GlobalBasketBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.allergenContainer;
            View allergenContainer = ViewBindings.findChildViewById(view, id);
            if (allergenContainer == null) {
                break missingId;
            }
            // The nested binding is created only after the container itself was found, so a
            // missing container is reported by its own ID here rather than inside
            // AllergyInformationBinding.
            AllergyInformationBinding bindingAllergenContainer = AllergyInformationBinding.bind(allergenContainer);

            // appbarLayout, headerLayout and toolbarLayout are required like every other view:
            // bind fails if any of them is missing.
            id = R.id.appbarLayout;
            AppBarLayout appbarLayout = ViewBindings.findChildViewById(view, id);
            if (appbarLayout == null) {
                break missingId;
            }

            id = R.id.basketCoordinator;
            CoordinatorLayout basketCoordinator = ViewBindings.findChildViewById(view, id);
            if (basketCoordinator == null) {
                break missingId;
            }

            id = R.id.basketToolbar;
            Toolbar basketToolbar = ViewBindings.findChildViewById(view, id);
            if (basketToolbar == null) {
                break missingId;
            }

            id = R.id.buttonsProgressOverlayView;
            View buttonsProgressOverlayView = ViewBindings.findChildViewById(view, id);
            if (buttonsProgressOverlayView == null) {
                break missingId;
            }

            id = R.id.checkoutButton;
            MaterialButton checkoutButton = ViewBindings.findChildViewById(view, id);
            if (checkoutButton == null) {
                break missingId;
            }

            id = R.id.checkoutButtonContainer;
            FrameLayout checkoutButtonContainer = ViewBindings.findChildViewById(view, id);
            if (checkoutButtonContainer == null) {
                break missingId;
            }

            id = R.id.disabledStateClickInterceptor;
            View disabledStateClickInterceptor = ViewBindings.findChildViewById(view, id);
            if (disabledStateClickInterceptor == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(view, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.layoutBasketEmptyState;
            View layoutBasketEmptyState = ViewBindings.findChildViewById(view, id);
            if (layoutBasketEmptyState == null) {
                break missingId;
            }
            // Same pattern as the allergen container: look up, null-check, then wrap in
            // EmptyOrderBinding.
            EmptyOrderBinding bindingLayoutBasketEmptyState = EmptyOrderBinding.bind(layoutBasketEmptyState);

            id = R.id.progressOverlayView;
            View progressOverlayView = ViewBindings.findChildViewById(view, id);
            if (progressOverlayView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.reorderInProgressState;
            View reorderInProgressState = ViewBindings.findChildViewById(view, id);
            if (reorderInProgressState == null) {
                break missingId;
            }
            ShimmerRowsBinding bindingReorderInProgressState = ShimmerRowsBinding.bind(reorderInProgressState);

            id = R.id.serviceTypeSwitch;
            ServiceTypeSwitch serviceTypeSwitch = ViewBindings.findChildViewById(view, id);
            if (serviceTypeSwitch == null) {
                break missingId;
            }

            id = R.id.serviceTypeSwitchBackground;
            View serviceTypeSwitchBackground = ViewBindings.findChildViewById(view, id);
            if (serviceTypeSwitchBackground == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(view, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // Runs only after every lookup succeeded. The cast requires the bound view itself to
            // be a ConstraintLayout, and a view of another type raises ClassCastException here
            // instead of the missing-view error.
            return new GlobalBasketBinding((ConstraintLayout) view, bindingAllergenContainer,
                    appbarLayout, basketCoordinator, basketToolbar, buttonsProgressOverlayView,
                    checkoutButton, checkoutButtonContainer, disabledStateClickInterceptor, headerLayout,
                    bindingLayoutBasketEmptyState, progressOverlayView, recyclerView,
                    bindingReorderInProgressState, serviceTypeSwitch, serviceTypeSwitchBackground,
                    toolbarLayout);
        }
        // Example: if checkoutButtonContainer is absent, the lookups through checkoutButton
        // succeed, the break leaves id at R.id.checkoutButtonContainer, and its resource name is
        // appended to the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * parent is passed to inflate with attach set to false, so the root gets layout parameters
     * from parent without being added to it. It is added afterwards only when attachToParent is
     * true, and in that case parent must be non-null.
     */
    public static GlobalBasketBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_global_basket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binds against the inflated root, not the parent, so the lookups search only this
        // layout's views.
        return bind(root);
    }
}
