package app.account.feature;

import android.view.View;

public class ViewUtils {

    /**
     * Looks each id up inside the view found for the one before it, starting at root; null once a
     * step finds nothing.
     */
    public static View findView(View root, int... ids) {
        View view = root;
        for (int id : ids) {
            if (view == null) return null;
            view = view.findViewById(id);
        }
        return view;
    }
}
