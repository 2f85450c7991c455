// Stands in for the Braze (Appboy) Android SDK's uri action (com.appboy:android-sdk-ui, not on Maven Central).
package com.appboy.ui.actions;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.appboy.enums.Channel;
import com.appboy.ui.AppboyNavigator;

/** Opens a uri with its extras through the app's navigator. */
public class UriAction implements IAction {
    private final Uri uri;
    private final Bundle extras;
    private final boolean useWebView;
    private final Channel channel;

    public UriAction(Uri uri, Bundle extras, boolean useWebView, Channel channel) {
        this.uri = uri;
        this.extras = extras;
        this.useWebView = useWebView;
        this.channel = channel;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public boolean getUseWebView() {
        return useWebView;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public void execute(Context context) {
        AppboyNavigator.getAppboyNavigator().gotoUri(context, this);
    }
}
