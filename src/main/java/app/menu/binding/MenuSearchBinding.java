/*
 * Binds the menu search screen: bind walks seven ids in a fixed order, turning three of the found
 * views into nested bindings (the basket tray, the empty-search state and the search overlay) and
 * keeping the toolbar and the recycler view directly. inflate builds the view tree from the
 * fragment_menu_search layout and hands it to bind, so both entry points end with the same checks.
 * A missing id ends the walk with a NullPointerException naming it, while a failure inside a
 * nested bind propagates unchanged with that binding's own message.
 */
package app.menu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.renvalio.menu.R;

import viewbinding.ViewFinder;
import search.SearchOverlayBinding;

public final class MenuSearchBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BasketTrayBinding2 basketTray;

    @NonNull
    public final EmptySearchBinding emptySearch;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SearchOverlayBinding searchOverlay;

    @NonNull
    public final Toolbar searchToolbar;

    private MenuSearchBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbarLayout,
                              @NonNull CoordinatorLayout basketCoordinator, @NonNull BasketTrayBinding2 basketTray,
                              @NonNull EmptySearchBinding emptySearch, @NonNull RecyclerView recyclerView,
                              @NonNull SearchOverlayBinding searchOverlay, @NonNull Toolbar searchToolbar,
                              @NonNull ConstraintLayout root) {
        this.rootView = rootView;
        this.basketTray = basketTray;
        this.emptySearch = emptySearch;
        this.recyclerView = recyclerView;
        this.searchOverlay = searchOverlay;
        this.searchToolbar = searchToolbar;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    /** The root as view bindings name it (binding.root). */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view, and the addView below attaches it only on request;
        // attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_menu_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appbarLayout;
            AppBarLayout appbarLayout = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
            if (appbarLayout == null) {
                break missingId;
            }

            id = R.id.basketCoordinator;
            CoordinatorLayout basketCoordinator = (CoordinatorLayout) ViewFinder.findChildViewById(rootView, id);
            if (basketCoordinator == null) {
                break missingId;
            }

            id = R.id.basketTray;
            // The tray is found as a plain View and typed by BasketTrayBinding2.bind, which throws
            // ClassCastException if it is not a BasketTray.
            View basketTray = ViewFinder.findChildViewById(rootView, id);
            if (basketTray == null) {
                break missingId;
            }
            BasketTrayBinding2 basketTrayBinding = BasketTrayBinding2.bind(basketTray);

            id = R.id.emptySearch;
            View emptySearch = ViewFinder.findChildViewById(rootView, id);
            if (emptySearch == null) {
                break missingId;
            }
            // EmptySearchBinding.bind searches inside the emptySearch view, so a child it lacks
            // throws from there, before recyclerView and the later ids are looked up.
            EmptySearchBinding emptySearchBinding = EmptySearchBinding.bind(emptySearch);

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.searchOverlay;
            View searchOverlay = ViewFinder.findChildViewById(rootView, id);
            if (searchOverlay == null) {
                break missingId;
            }
            SearchOverlayBinding searchOverlayBinding = SearchOverlayBinding.bind(searchOverlay);

            id = R.id.searchToolbar;
            Toolbar searchToolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
            if (searchToolbar == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and root, and cast to ConstraintLayout only
            // here, after all seven lookups have succeeded.
            return new MenuSearchBinding((ConstraintLayout) rootView, appbarLayout, basketCoordinator,
                    basketTrayBinding, emptySearchBinding, recyclerView, searchOverlayBinding, searchToolbar,
                    (ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
