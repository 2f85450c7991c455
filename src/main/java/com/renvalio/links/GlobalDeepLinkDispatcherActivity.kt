package com.renvalio.links

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.auth.SessionProvider
import app.deeplink.DeepLinkHandler
import app.deeplink3.DaggerDeepLinkDispatcher
import app.di5.AppComponent

/**
 * Entry point for every external link (web, custom scheme, push, Braze). DeepLinkHandler checks
 * the link against the current country, runs the matching command and finishes this activity.
 * When a command asks for the signed-in state, onDeepLinkHandled answers it from the session.
 */
class GlobalDeepLinkDispatcherActivity : AppCompatActivity(), DeepLinkHandler.DeepLinkCallback {

    lateinit var deepLinkHandler: DeepLinkHandler

    lateinit var sessionProvider: SessionProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerDeepLinkDispatcher.builder()
            .setParams(AppComponent.get())
            .setActivity(this)
            .build()
            .dispatch(this)
        deepLinkHandler.callback = this
        // A recreated activity keeps its view model, which already holds the running link.
        if (savedInstanceState == null) {
            deepLinkHandler.handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        deepLinkHandler.onNewIntent(intent)
    }

    override fun onDeepLinkHandled() {
        if (sessionProvider.isAuthenticated()) {
            deepLinkHandler.showLoading()
        } else {
            deepLinkHandler.hideLoading()
        }
    }
}
