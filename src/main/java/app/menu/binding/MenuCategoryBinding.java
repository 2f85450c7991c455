/*
 * Holds typed references to the views of the fragment_menu_category layout. bind checks eleven IDs
 * in a fixed order under the given view and wraps two of them in their own binding classes. It
 * throws a NullPointerException naming the first ID it cannot find. inflate builds the layout
 * unattached, optionally adds it to the parent, and binds the new root.
 */
package app.menu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.renvalio.menu.R;
import com.renvalio.menu.ui.widget.MenuNote;

public final class MenuCategoryBinding {

    private final ConstraintLayout rootView;

    public final AllergyInformationBinding allergenContainer;

    public final View allergensDivider;

    public final CoordinatorLayout basketCoordinator;

    /**
     * Typed as BasketTrayBinding2, a different class from BasketTrayBinding, so its fields come
     * from that class's bind.
     */
    public final BasketTrayBinding2 basketTray;

    public final MenuNote categoryDescription;

    public final Toolbar categoryToolbar;

    public final MaterialTextView offerStatusTextView;

    public final RecyclerView recyclerView;

    private MenuCategoryBinding(
            ConstraintLayout rootView,
            AllergyInformationBinding allergenContainer,
            View allergensDivider,
            AppBarLayout appbarLayout,
            CoordinatorLayout basketCoordinator,
            BasketTrayBinding2 basketTray,
            MenuNote categoryDescription,
            Toolbar categoryToolbar,
            ConstraintLayout constraintlayout2,
            LinearLayout headerLayout,
            MaterialTextView offerStatusTextView,
            RecyclerView recyclerView,
            CollapsingToolbarLayout toolbarLayout
    ) {
        this.rootView = rootView;
        this.allergenContainer = allergenContainer;
        this.allergensDivider = allergensDivider;
        this.basketCoordinator = basketCoordinator;
        this.basketTray = basketTray;
        this.categoryDescription = categoryDescription;
        this.categoryToolbar = categoryToolbar;
        this.offerStatusTextView = offerStatusTextView;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * As in the other bindings, id is set before each lookup so the failure message names the view
     * that stopped the search.
     */
    public static MenuCategoryBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.allergenContainer;
            View allergenContainer = ViewBindings.findChildViewById(view, id);
            if (allergenContainer == null) {
                break missingId;
            }
            AllergyInformationBinding bindingAllergenContainer = AllergyInformationBinding.bind(allergenContainer);

            id = R.id.allergensDivider;
            View allergensDivider = ViewBindings.findChildViewById(view, id);
            if (allergensDivider == null) {
                break missingId;
            }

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

            id = R.id.basketTray;
            View basketTray = ViewBindings.findChildViewById(view, id);
            if (basketTray == null) {
                break missingId;
            }
            // Wraps the found tray view in BasketTrayBinding2 only after the null check has
            // passed.
            BasketTrayBinding2 bindingBasketTray = BasketTrayBinding2.bind(basketTray);

            id = R.id.categoryDescription;
            MenuNote categoryDescription = ViewBindings.findChildViewById(view, id);
            if (categoryDescription == null) {
                break missingId;
            }

            id = R.id.categoryToolbar;
            Toolbar categoryToolbar = ViewBindings.findChildViewById(view, id);
            if (categoryToolbar == null) {
                break missingId;
            }

            // The root itself fills the constraintlayout2 argument. There is no lookup here, so id
            // still holds R.id.categoryToolbar, and a root that is not a ConstraintLayout fails
            // with ClassCastException at this cast, ahead of the remaining lookups.
            ConstraintLayout constraintlayout2 = (ConstraintLayout) view;

            id = R.id.headerLayout;
            // The found view is assigned to a LinearLayout, so a header of another view type fails
            // with ClassCastException rather than the missing-view error.
            LinearLayout headerLayout = ViewBindings.findChildViewById(view, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.offerStatusTextView;
            MaterialTextView offerStatusTextView = ViewBindings.findChildViewById(view, id);
            if (offerStatusTextView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(view, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded.
            return new MenuCategoryBinding((ConstraintLayout) view, bindingAllergenContainer,
                    allergensDivider, appbarLayout, basketCoordinator, bindingBasketTray,
                    categoryDescription, categoryToolbar, constraintlayout2, headerLayout,
                    offerStatusTextView, recyclerView, toolbarLayout);
        }
        // Example: with categoryDescription absent, id is R.id.categoryDescription when the block
        // is left, and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates unattached so parent only supplies layout parameters; parent must be non-null when
     * attachToParent is true, because addView is then called on it.
     */
    public static MenuCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_menu_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
