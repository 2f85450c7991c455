/*
 * Links the fragment_active_basket_finder layout to typed fields. bind takes an already inflated
 * root, which must be the ScrollView, and looks up the five child views by id; inflate builds the
 * layout first and then binds it. Every lookup goes through required, so a layout missing any id
 * fails at bind time with a NullPointerException that names that id, rather than later when the
 * view is used.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvalio.activebasketfinder.R;

/**
 * Binds the active basket finder sheet: the restaurant's logo, name and order summary, and the
 * return-to-menu (continue) and clear-basket (dismiss) buttons.
 */
public final class ActiveBasketFinderBinding {
    private final ScrollView rootView;

    public final ImageView restaurantLogo;

    public final TextView restaurantNameText;

    public final TextView summaryText;

    public final Button continueButton;

    public final Button dismissButton;

    private ActiveBasketFinderBinding(ScrollView rootView, ImageView restaurantLogo, TextView restaurantNameText,
                                      TextView summaryText, Button continueButton, Button dismissButton) {
        this.rootView = rootView;
        this.restaurantLogo = restaurantLogo;
        this.restaurantNameText = restaurantNameText;
        this.summaryText = summaryText;
        this.continueButton = continueButton;
        this.dismissButton = dismissButton;
    }

    public static ActiveBasketFinderBinding bind(View view) {
        // The root cast throws ClassCastException if the layout's root is not a ScrollView.
        return new ActiveBasketFinderBinding(
                (ScrollView) view,
                required(view, R.ViewIds.imageview_active_basket_finder_restaurant_logo),
                required(view, R.ViewIds.textview_active_basket_finder_restaurant_name),
                required(view, R.ViewIds.textview_active_basket_finder_order_summary),
                required(view, R.ViewIds.button_active_basket_finder_return_to_menu),
                required(view, R.ViewIds.button_active_basket_finder_clear_basket));
    }

    /**
     * T is inferred from the constructor parameter at each call, so a view of the wrong class
     * under an id fails when it is passed in.
     */
    private static <T extends View> T required(View view, int id) {
        T found = view.findViewById(id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }

    public static ActiveBasketFinderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root rather than the parent, which
        // bind needs. The parent may be null only when attachToParent is false.
        View inflate = layoutInflater.inflate(R.layout.fragment_active_basket_finder, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ScrollView getRoot() {
        return this.rootView;
    }
}
