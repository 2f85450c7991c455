package views;

import app.account.feature.ViewUtils;

/** The nested-view finder under the name WebBrowserActivity uses. */
public final class ExperimentApiManager extends ViewUtils {
}
