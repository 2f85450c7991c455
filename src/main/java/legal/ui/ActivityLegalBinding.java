package legal.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.renvalio.legal.R;

/**
 * Binding for activity_legal_new. The root must be a LinearLayout, and recyclerView and toolbar
 * are required children.
 */
public final class ActivityLegalBinding {

    /**
     * The root view of this binding.
     */
    public final LinearLayout getRoot() {
        return this.rootView;
    }

    private final LinearLayout rootView;

    /**
     * The {@code RecyclerView} of the layout.
     */
    public final RecyclerView recyclerView;

    /**
     * The linearLayout and toolbar arguments are accepted but only the root and recyclerView are
     * kept.
     */
    private ActivityLegalBinding(LinearLayout rootView, LinearLayout linearLayout,
                                 RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }


    /**
     * Bind a view hierarchy rooted at {@code rootView} to an instance of this binding.
     *
     * @param rootView
     *   the root view at which to begin binding
     *
     * @throws NullPointerException
     *   if a required view is missing
     */
    public static ActivityLegalBinding bind(View rootView)     {


        // Throws ClassCastException if the root is not a LinearLayout.
        LinearLayout linearLayout = (LinearLayout) rootView;


        // id always holds the view being looked up, so on failure the message names the first one
        // missing: recyclerView is checked before toolbar.
        int id = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                return new ActivityLegalBinding((LinearLayout) rootView, linearLayout,
                        recyclerView, toolbar);
            }
        }


        // getResourceName gives the full package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate the layout without a parent and bind it.
     *
     * @param inflater
     *   the layout inflater to use
     */
    public static ActivityLegalBinding inflate(LayoutInflater inflater) {
        // No parent, so layout params from the XML root are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and bind it, optionally adding it to {@code attachToParent}.
     *
     * @param inflater
     *   the layout inflater to use
     * @param attachToParent
     *   the parent used for the layout parameters and, if requested, to attach to
     * @param attachToRoot
     *   whether to add the inflated view to {@code attachToParent}
     */
    public static ActivityLegalBinding inflate(LayoutInflater inflater,
                                               ViewGroup attachToParent, boolean attachToRoot) {


        // Always inflates unattached and adds the view by hand. attachToParent must be non-null
        // when attachToRoot is true.
        View layoutInflatedView = inflater.inflate(R.layout.activity_legal_new, attachToParent, false);
        if (attachToRoot) {
            attachToParent.addView(layoutInflatedView);
        }


        return bind(layoutInflatedView);
    }
}
