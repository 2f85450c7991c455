/*
 * Binds the basket_tray layout. bind looks up five child views by ID in a fixed order and wraps
 * them, or throws a NullPointerException naming the first one it cannot find. inflate adds the
 * layout's views straight into the given parent and then binds against that parent, so the
 * children are searched for under it.
 */
package app.menu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.renvalio.menu.R;

import java.util.Objects;

public final class BasketTrayBinding {

    public final ImageView basketIcon;

    public final MaterialTextView loadingStatusTextView;

    public final MaterialTextView quantityTextView;

    public final MaterialTextView statusTextView;

    public final MaterialTextView totalPriceTextView;

    private BasketTrayBinding(
            View rootView,
            ImageView basketIcon,
            MaterialTextView loadingStatusTextView,
            MaterialTextView quantityTextView,
            MaterialTextView statusTextView,
            MaterialTextView totalPriceTextView
    ) {
        this.basketIcon = basketIcon;
        this.loadingStatusTextView = loadingStatusTextView;
        this.quantityTextView = quantityTextView;
        this.statusTextView = statusTextView;
        this.totalPriceTextView = totalPriceTextView;
    }

    /**
     * Each lookup first stores its ID in id, so when a null result breaks out of the labelled
     * block, id still names the view that was missing.
     */
    public static BasketTrayBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.basketIcon;
            ImageView basketIcon = ViewBindings.findChildViewById(view, id);
            if (basketIcon == null) {
                break missingId;
            }

            id = R.id.loadingStatusTextView;
            MaterialTextView loadingStatusTextView = ViewBindings.findChildViewById(view, id);
            if (loadingStatusTextView == null) {
                break missingId;
            }

            id = R.id.quantityTextView;
            MaterialTextView quantityTextView = ViewBindings.findChildViewById(view, id);
            if (quantityTextView == null) {
                break missingId;
            }

            id = R.id.statusTextView;
            MaterialTextView statusTextView = ViewBindings.findChildViewById(view, id);
            if (statusTextView == null) {
                break missingId;
            }

            id = R.id.totalPriceTextView;
            MaterialTextView totalPriceTextView = ViewBindings.findChildViewById(view, id);
            if (totalPriceTextView == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null views.
            return new BasketTrayBinding(view, basketIcon, loadingStatusTextView,
                    quantityTextView, statusTextView, totalPriceTextView);
        }
        // Turns the numeric ID into its resource name for the message; for example, if
        // statusTextView is absent, the first three lookups succeed, id is left at
        // R.id.statusTextView and that name ends the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * The two-argument inflate call with a non-null parent attaches the layout's views to parent
     * and returns parent, which is why the children are then found by binding parent itself.
     */
    public static BasketTrayBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Fails with the message "parent" before anything is inflated.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.basket_tray, parent);
        return bind(parent);
    }
}
