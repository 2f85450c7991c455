/*
 * Binds the basket finder indicator layout, whose FrameLayout root holds one CounterFab. inflate
 * creates the layout and hands its root to bind, which finds the counter by id and throws when it
 * is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.andremion.counterfab.CounterFab;
import com.renvalio.activebasketfinder.R;

/**
 * Binds the active basket finder indicator: a counter button showing the number of items in the
 * basket at another restaurant.
 */
public final class ActiveBasketFinderIndicatorBinding {
    private final FrameLayout rootView;

    public final CounterFab bravaNiaIndicator;

    private ActiveBasketFinderIndicatorBinding(FrameLayout rootView, CounterFab bravaNiaIndicator) {
        this.rootView = rootView;
        this.bravaNiaIndicator = bravaNiaIndicator;
    }

    public static ActiveBasketFinderIndicatorBinding bind(View view) {
        int id = R.ViewIds.basket_finder_indicator;
        CounterFab indicator = view.findViewById(id);
        if (indicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new ActiveBasketFinderIndicatorBinding((FrameLayout) view, indicator);
    }

    public static ActiveBasketFinderIndicatorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attach false still gives the root that parent's layout params.
        // Attaching in the inflater would return the parent instead of the root, so the view is
        // added by hand and bind still gets the root.
        View inflate = layoutInflater.inflate(R.layout.fragment_active_basket_finder_indicator, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }
}
