/*
 * Wraps the inflated view_article_section layout, whose root view is itself the section TextView.
 * inflate() builds the view, attaches it if asked, and passes the root to bind(), which casts it.
 */
package app.helpcentre.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvalio.helpcentre.R;

public final class ArticleSectionBinding {
  @NonNull
  public final TextView sectionText;

  private ArticleSectionBinding(@NonNull TextView rootView, @NonNull TextView sectionText) {
    this.sectionText = sectionText;
  }

  @NonNull
  public static ArticleSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root rather than the
    // parent. Attaching is then done by addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_article_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view, so a root of any other type throws ClassCastException here.
    TextView sectionText = (TextView) rootView;

    return new ArticleSectionBinding((TextView) rootView, sectionText);
  }
}
