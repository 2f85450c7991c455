// Stands in for the Braze (Appboy) Android SDK's action interface (com.appboy:android-sdk-ui, not on Maven Central).
package com.appboy.ui.actions;

import android.content.Context;

import com.appboy.enums.Channel;

/** Something the SDK does when a card, message or push is tapped. */
public interface IAction {
    Channel getChannel();

    void execute(Context context);
}
