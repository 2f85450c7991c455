// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.appboy.ui;

import android.content.Context;
import android.os.Bundle;

import com.appboy.ui.actions.UriAction;

/** Opens the deep links of Braze cards, in-app messages and pushes. */
public interface IAppboyNavigator {
    void gotoUri(Context context, String uri, Bundle extras);

    /** Opens a uri action; a null action opens nothing. */
    default void gotoUri(Context context, UriAction uriAction) {
        if (uriAction != null) {
            gotoUri(context, uriAction.getUri().toString(), uriAction.getExtras());
        }
    }
}
