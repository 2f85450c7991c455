/*
 * Binds an inflated dish item: a ConstraintLayout root with three required MaterialTextView
 * children under dishName, dishPrice and header. inflate creates the view from item_dish and
 * passes it to bind, which checks the children in that order and throws, naming the first one that
 * is absent.
 */
package serp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

import com.google.android.material.textview.MaterialTextView;
import com.renvalio.serp.R;

public final class DishItemBinding {
    private final ConstraintLayout rootView;

    public final MaterialTextView dishName;
    public final MaterialTextView dishPrice;
    public final MaterialTextView header;

    private DishItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, MaterialTextView dishName, MaterialTextView dishPrice, MaterialTextView header) {
        this.rootView = constraintLayout;
        this.dishName = dishName;
        this.dishPrice = dishPrice;
        this.header = header;
    }

    public static DishItemBinding bind(View view) {
        // The root is cast before any lookup, so a root of the wrong type fails with
        // ClassCastException even when all three children are present.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.dishName;

        MaterialTextView dishName = (MaterialTextView) ViewFinder.findChildViewById(view, id);
        if (dishName != null) {
            id = R.id.dishPrice;

            MaterialTextView dishPrice = (MaterialTextView) ViewFinder.findChildViewById(view, id);
            if (dishPrice != null) {
                id = R.id.header;

                MaterialTextView header = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (header != null) {

                    return new DishItemBinding(constraintLayout, constraintLayout, dishName, dishPrice, header);
                }
            }
        }
        // Reached only when a lookup returns null, and id still holds that lookup's ID because
        // each step assigns id before searching. With dishName found but dishPrice missing, id is
        // R.id.dishPrice, header is never searched, and the message ends with dishPrice's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DishItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_dish, viewGroup, false);

        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
