/*
 * Shows the settings list and turns the view model's navigation events into screens. onAttach
 * injects the factory from the host activity's component before the lazy view model is first read
 * in onCreateView. That view binds three LiveData streams to SettingsScreenView, and item clicks
 * go back to the view model. The fragment changes screen only inside navigate, which runs for each
 * navigation event it receives.
 */
package com.renvalio.settings.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import addressbook.intent.AddressBookDestination
import app.checkout.di4.LegalHomeDispatcher
import app.checkout.di4.NotificationPreferencesDispatcher
import app.settings.SettingsItem
import app.settings.SettingsNavigation
import com.renvalio.account.accountcredit.AccountCreditFragment
import com.renvalio.account.accountinfo.AccountInfoFragment
import com.renvalio.account.changepassword.ChangePasswordFragment
import com.renvalio.notificationprefs.ui.CookiesDialogFragment
import com.renvalio.settings.ui.activity.GlobalSettingsActivity
import settings.databinding.SettingsScreenBinding
import settings.screen.SettingsScreenView
import settings.screen.SettingsViewModel

/** The non-UK Settings list (dispatcher://settings-ui), hosted by GlobalSettingsActivity. */
class SettingsFragment : Fragment(), SettingsScreenView.SettingsItemCallback {
    /**
     * Assigned by the injection in onAttach; it must be set before viewModel is first read.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Lazy, so the provider is first used in onCreateView, after injection; the provider keeps one
     * SettingsViewModel for this fragment across configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java] }

    /**
     * The host must be GlobalSettingsActivity; any other host makes this cast throw
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        (context as GlobalSettingsActivity).component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = SettingsScreenBinding.inflate(inflater, container, false)
        val screen = SettingsScreenView(binding, this)
        // Observing with viewLifecycleOwner ties each observer to this view, so a recreated view
        // does not keep the old view's observers alive.
        viewModel.settingsItems.observe(viewLifecycleOwner) { screen.submitList(it) }
        viewModel.versionCode.observe(viewLifecycleOwner) { screen.showVersionCode(it) }
        // Only non-null content from getContentIfNotHandled reaches navigate; a null result drops
        // the event.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(::navigate) }
        return binding.root
    }

    /**
     * Follows DisplaySettingDirectionMapper's pairing: Contact comes from Notification preferences and
     * Feedback from Cookies, RateApp from Legal, Back from Account info, Logout from Account credit and
     * Help from Change password; the account screens open over this list on the back stack.
     */
    private fun navigate(direction: SettingsNavigation) {
        // requireActivity throws while the fragment is detached.
        val activity = requireActivity()
        // A direction not listed falls to else and does nothing.
        when (direction) {
            is SettingsNavigation.GoToDeliveryAddresses -> startActivity(
                AddressBookDestination(direction.returnAddressOnClick, direction.requiresGeocodableAddress, direction.initialAddress)
                    .createIntent(activity)
            )
            SettingsNavigation.Contact -> NotificationPreferencesDispatcher().openPreferences(activity)
            SettingsNavigation.RateApp -> LegalHomeDispatcher().launchScreen(activity)
            // The dialog is looked up and shown in parentFragmentManager, the manager that holds
            // this fragment.
            SettingsNavigation.Feedback -> CookiesDialogFragment.getOrCreate(parentFragmentManager).showDialog(parentFragmentManager)
            // replace puts the account screen in android.R.id.content in place of this list;
            // addToBackStack(null) makes Back pop it and bring the list back.
            SettingsNavigation.Back -> parentFragmentManager.beginTransaction()
                .replace(android.R.id.content, AccountInfoFragment()).addToBackStack(null).commit()
            SettingsNavigation.Logout -> parentFragmentManager.beginTransaction()
                .replace(android.R.id.content, AccountCreditFragment()).addToBackStack(null).commit()
            SettingsNavigation.Help -> parentFragmentManager.beginTransaction()
                .replace(android.R.id.content, ChangePasswordFragment()).addToBackStack(null).commit()
            else -> Unit
        }
    }

    /**
     * The click itself changes no screen; the fragment moves on only when navigationEvents
     * delivers an event.
     */
    override fun onItemClick(item: SettingsItem.IconSettingsItem) = viewModel.onSettingClicked(item)
}
