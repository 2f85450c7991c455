/*
 * Binds item_section_header, whose root is itself the header MaterialTextView, so rootView and
 * headerText refer to one object. inflate creates the view without attaching it, adds it to the
 * parent only when asked, then binds.
 */
package serp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;
import com.renvalio.serp.R;

import java.util.Objects;

public final class SectionHeaderBinding {
    private final MaterialTextView rootView;

    public final MaterialTextView headerText;

    private SectionHeaderBinding(MaterialTextView rootView, MaterialTextView headerText) {
        this.rootView = rootView;
        this.headerText = headerText;
    }

    public static SectionHeaderBinding bind(View view) {
        // A null view fails here with the message rootView, while a non-null view that is not a
        // MaterialTextView fails with ClassCastException at the cast below.
        Objects.requireNonNull(view, "rootView");

        MaterialTextView materialTextView = (MaterialTextView) view;

        return new SectionHeaderBinding(materialTextView, materialTextView);
    }

    public static SectionHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_section_header, viewGroup, false);

        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public MaterialTextView getRoot() {
        return this.rootView;
    }

}
