/*
 * Splash screen that plays an intro animation while the view model prepares home, and leaves once
 * both are done. Two LiveData observers each check the other's current value, so whichever change
 * arrives last triggers navigation: the animation signal must be false and homeReady true.
 * Injection must run before the view model is first read, because its factory is the injected map.
 */
package com.renvalio.splash.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.renvalio.splash.R
import com.renvalio.splash.ui.ComponentProvider
import app.crashlog.CrashReporter
import app.crashlog.CrashReporter.CrashReporterKey
import app.di5.componentOf
import app.checkout.di4.GlobalHomeDispatcher
import injection.DaggerSplashInjector
import app.splash.SplashInjector
import javax.inject.Inject
import splash.SplashAnimation
import splash.SplashViewModel
import startup.BootstrapListener
import app.viewmodel.ViewModelFactoryMap

class SplashActivity : AppCompatActivity(), ComponentProvider {

    private val component: SplashInjector by lazy {
        DaggerSplashInjector.builder()
                .setConsumerInfo(componentOf(application))
                .setActivity(this)
                .build()
    }

    /**
     * Lazy, so it is created on first access; reading it before component.inject throws, because
     * viewModelFactory is still uninitialized.
     */
    private val viewModel: SplashViewModel by viewModels(
            factoryProducer = { viewModelFactory }
    )

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var dispatcher: GlobalHomeDispatcher

    @Inject
    lateinit var splashAnimation: SplashAnimation

    @Inject
    lateinit var crashLogger: CrashReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Must precede every use of the injected fields below.
        component.inject(this)

        // The splash is the app's first screen: the deferred start-up work runs now.
        (application as? BootstrapListener)?.onBootstrap()

        trackSplashShown()

        val animationReady = splashAnimation.playIntro(findViewById(R.id.splash_animation))

        animationReady.observe(this) {
            onReadyChanged(it)
        }

        viewModel.homeReady.observe(this) {
            onRunningAnimationChanged(animationReady, it)
        }
    }

    override fun trackSplashShown() {
        crashLogger.setCustomKey(CrashReporterKey.EXPERIMENT_LOADING_SCREEN_SHOWN, true)
    }

    // Home became ready: leave only if the animation is no longer running
    private fun onRunningAnimationChanged(animationState: LiveData<Boolean>, state: Boolean?) {
        // Example: homeReady turns true while the animation still reports true, so nothing happens
        // here; onReadyChanged navigates once the animation flips to false.
        if (state == true && animationState.value == false) {
            navigateToNext()
        }
    }

    // Animation state changed: leave only if home is already ready
    private fun onReadyChanged(state: Boolean?) {
        // A null or true animation value means it is still running, so leaving waits.
        if (state == false && viewModel.homeReady.value == true) {
            navigateToNext()
        }
    }

    private fun navigateToNext() {
        val nextIntent = dispatcher.createToggleIntent(this, false)
        nextIntent.putExtra("com.renvalio.app.extras.PLAY_REVEAL_ANIMATION", true)
        startActivity(nextIntent)
        // Zero animation resources suppress the default transition, and finish removes the splash
        // from the back stack.
        overridePendingTransition(0, 0)
        finish()
    }
}
