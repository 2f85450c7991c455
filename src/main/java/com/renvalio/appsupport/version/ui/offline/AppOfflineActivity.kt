/*
 * Shows an offline screen with a status title and description taken from the intent extras, plus a
 * variant-picked logo. Facebook and Twitter buttons report clicks to OfflineViewModel. The
 * activity collects the view model's two click flows and passes each emitted value to
 * SocialProfileNavigator, which opens the matching profile. Injection must happen before the view
 * model is first used, because the view model's factory is an injected field.
 */
package com.renvalio.appsupport.version.ui.offline

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.renvalio.appsupport.R
import component.HasComponent
import app.di5.AppComponent
import app.di5.componentOf
import core.managedComponent
import app.ui.offline.AppOfflineBinding
import app.di.VersionComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onEach
import app.navigation.SocialProfileNavigator
import app.offline2.OfflineViewModel
import branding.LogoResources
import branding.VariantImagePicker
import app.viewmodel.ViewModelFactoryMap

class AppOfflineActivity : AppCompatActivity(), HasComponent {

    @Inject lateinit var socialDispatcher: SocialProfileNavigator
    @Inject lateinit var variantImagePicker: VariantImagePicker

    private val binding by lazy { AppOfflineBinding.inflate(layoutInflater) }

    private val appSupportComponent by managedComponent {
        // The application's component is cast to AppComponent. The cast throws if the
        // application's component has a different type.
        VersionComponent.builder()
                .withNavigator(componentOf(application) as AppComponent)
                .withActivity(this)
                .build()
    }

    /**
     * A missing extra becomes an empty string, so the text view is cleared instead of showing
     * null.
     */
    private val statusArg: String by lazy { intent.getStringExtra("ARG_STATUS") ?: "" }
    private val messageArg: String by lazy { intent.getStringExtra("ARG_MESSAGE") ?: "" }

    private val logoResources = LogoResources(
            R.drawable.offline_ic_toolbar_logo_just_eat,
            R.drawable.offline_ic_toolbar_logo_menulog
    )

    /**
     * Created lazily on first access. viewModelFactory must already be injected by then, which
     * showAppOffline in onCreate ensures.
     */
    private val viewModel by viewModels<OfflineViewModel> { viewModelFactory }

    @Inject lateinit var viewModelFactory: ViewModelFactoryMap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads variantImagePicker, viewModel or socialDispatcher below.
        appSupportComponent.showAppOffline(this)
        setContentView(binding.root)
        val logoResId = variantImagePicker.pick(logoResources)
        binding.header.setImageDrawable(ContextCompat.getDrawable(this, logoResId))
        binding.status.text = statusArg
        binding.statusDescription.text = messageArg
        // The primary button is the Facebook one and the secondary button is the Twitter one.
        binding.fbButton.setOnClickListener(::onPrimaryClicked)
        binding.twitterButton.setOnClickListener(::onSecondaryClicked)
        // Both collectors live until the activity is destroyed. They are launched before
        // viewModel.start(), so they are subscribed before the view model starts.
        lifecycleScope.launch {
            viewModel.twitterClickFlow
                .onEach(socialDispatcher::openTwitterProfile)
                .collect()
        }
        lifecycleScope.launch {
            viewModel.facebookClickFlow
                .onEach(socialDispatcher::openFacebookProfile)
                .collect()
        }
        viewModel.start()
    }

    private fun onPrimaryClicked(view: View) {
        viewModel.handleFacebookClick()
    }

    private fun onSecondaryClicked(view: View) {
        viewModel.handleTwitterClick()
    }

    companion object
}
