/*
 * Binds the FAQ screen under a CoordinatorLayout root: an app bar, a progress container, the
 * article RecyclerView, a toolbar, and two included layouts bound through ErrorBinding and
 * SearchOverlayBinding. bind() checks each id in order. For each include it first finds the
 * include's root and then delegates to that layout's binding. A missing include root is reported
 * here, while a missing child inside the include is reported by the nested bind. The app bar must
 * be present but is not kept as a field.
 */
package app.helpcentre.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import search.SearchOverlayBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renvalio.helpcentre.R;

public final class FaqScreenBinding {
  @NonNull
  public final ErrorBinding errorContainer;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final RecyclerView faqArticleList;

  @NonNull
  public final SearchOverlayBinding searchOverlay;

  @NonNull
  public final Toolbar searchToolbar;

  private FaqScreenBinding(@NonNull CoordinatorLayout rootView,
          @NonNull AppBarLayout appBarLayout, @NonNull ErrorBinding errorContainer,
          @NonNull LinearLayout progressContainer, @NonNull RecyclerView faqArticleList,
          @NonNull SearchOverlayBinding searchOverlay, @NonNull Toolbar searchToolbar) {
    this.errorContainer = errorContainer;
    this.progressContainer = progressContainer;
    this.faqArticleList = faqArticleList;
    this.searchOverlay = searchOverlay;
    this.searchToolbar = searchToolbar;
  }

  @NonNull
  public static FaqScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.StubIds.appbar;
      AppBarLayout appBarLayout = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.StubIds.container_error;
      // Fetched as a plain View because ErrorBinding.bind casts this include's root to
      // LinearLayout itself.
      View container_errorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (container_errorView == null) {
        break missingId;
      }
      // Exceptions from the nested bind are not caught. They leave this method directly and name
      // an id of the error layout, not one of this screen's.
      ErrorBinding errorContainer = ErrorBinding.bind(container_errorView);

      id = R.StubIds.container_progress;
      LinearLayout progressContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (progressContainer == null) {
        break missingId;
      }

      id = R.StubIds.faq_article_list;
      RecyclerView faqArticleList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (faqArticleList == null) {
        break missingId;
      }

      id = R.StubIds.search_overlay;
      View search_overlayView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (search_overlayView == null) {
        break missingId;
      }
      // This uses the same delegation as container_error. A failure in the overlay's own bind
      // stops the method before search_toolbar is looked up.
      SearchOverlayBinding searchOverlay = SearchOverlayBinding.bind(search_overlayView);

      id = R.StubIds.search_toolbar;
      Toolbar searchToolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (searchToolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs last, so a wrongly typed root is only detected once every
      // child has been found.
      return new FaqScreenBinding((CoordinatorLayout) rootView, appBarLayout, errorContainer,
          progressContainer, faqArticleList, searchOverlay, searchToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The progress and error containers under the names the FAQ fragment reads. */
  @NonNull
  public LinearLayout getContainerProgress() {
    return progressContainer;
  }

  @NonNull
  public ErrorBinding getContainerError() {
    return errorContainer;
  }
}
