/*
 * Shows a notification preference screen stored in a private SharedPreferences file and sends each
 * switch change to a view model shared with the host activity. Injection in onAttach must come
 * first, because onCreatePreferences reads the consent feature to either wire up or hide the
 * cookies entry. The change listener is registered only between onResume and onPause. When the
 * view model emits a pending change, the matching switch is set back to the opposite of the
 * requested value and a connection error dialog is shown. Dialog events then close the activity,
 * trigger a refresh, or resend the pending update.
 */
package com.renvalio.notificationprefs.ui

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.renvalio.notificationprefs.R
import com.renvalio.piewidgets.JetDialog
import app.serviceinfo.DaggerNotificationPreferencesComponent
import app.features2.DataConsentFeature
import app.di5.componentOf
import app.di5.lazyWith
import javax.inject.Inject
import app.listener.BundleEventListener
import app.livedata.SingleLiveEvent
import app.notifications2.NotificationPreferenceViewModel
import app.viewmodel.ViewModelFactoryMap

class NotificationPreferencesFragment :
    PreferenceFragmentCompat(),
    OnSharedPreferenceChangeListener,
    BundleEventListener {

    @Inject lateinit var viewModelFactory: ViewModelFactoryMap
    @Inject lateinit var dataConsentFeature: DataConsentFeature

    /**
     * Built lazily because requireActivity and requireContext only work once the fragment is
     * attached; onAttach is the first place that reads it.
     */
    private val component by lazyWith {
        DaggerNotificationPreferencesComponent.builder()
            .setActivity(requireActivity())
            .setDependencies(componentOf(requireContext().applicationContext))
            .build()
    }

    /**
     * The factory is read only when the view model is first accessed, so that access must come
     * after injection in onAttach.
     */
    private val viewModel: NotificationPreferenceViewModel by activityViewModels { viewModelFactory }

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?,
    ) {
        preferenceManager.apply {
            // These must be set before setPreferencesFromResource so that the inflated preferences
            // read from and write to this named file.
            sharedPreferencesName = "notification_preferences_screen"
            sharedPreferencesMode = Context.MODE_PRIVATE
        }
        setPreferencesFromResource(R.xml.global_notification_preferences, null)
        configureCookiesPreference()
    }

    private fun configureCookiesPreference() {
        // The !! makes screen creation crash if this key is missing from the XML.
        val preference = findPreference<Preference>(
            getString(com.renvalio.consumer.api.R.string.notification_preferences_key_change_my_cookies_preference)
        )!!

        if (dataConsentFeature.isEnabled) {
            preference.setOnPreferenceClickListener { showCookiesDialog(it) }
        } else {
            // With the consent feature off, both the category and the cookies entry are hidden;
            // the cast throws if this key is not a PreferenceCategory.
            val settingsCategory = findPreference<Preference>(
                getString(com.renvalio.consumer.api.R.string.notification_preferences_key_change_data_consent_preference)
            )!!
            (settingsCategory as PreferenceCategory).isVisible = false
            preference.isVisible = false
        }
    }

    private fun showCookiesDialog(preference: Preference): Boolean {
        val dialog = CookiesDialogFragment.getOrCreate(parentFragmentManager)
        dialog.showDialog(parentFragmentManager)
        // Returning true marks the click as handled.
        return true
    }

    private fun updateConsentPreference(pendingChange: SingleLiveEvent<Pair<String, Boolean>>) {
        // A null from getContentIfNotHandled ends the method, so no switch is reverted and no
        // dialog is shown.
        val (key, newValue) = pendingChange.getContentIfNotHandled() ?: return

        // Revert the switch without notifying this listener again
        with(preferenceScreen) {
            sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(this@NotificationPreferencesFragment)
            (findPreference<Preference>(key)!! as SwitchPreference).isChecked = !newValue
            // Registering again keeps later user changes flowing to onSharedPreferenceChanged.
            sharedPreferences!!.registerOnSharedPreferenceChangeListener(this@NotificationPreferencesFragment)
        }

        showConnectionErrorDialog()
    }

    private fun showConnectionErrorDialog() {
        val updateErrorDialog = JetDialog.newInstance(
            title = getString(R.string.dialog_title_connection_error),
            message = getString(R.string.dialog_message_connection_error),
            positiveButtonText = getString(R.string.dialog_positive_button_no_network),
            negativeButtonText = getString(R.string.dialog_negative_button_no_network),
        )
        updateErrorDialog.apply {
            // The dialog is tagged "DIALOG_TAG_UPDATE_ERROR", which is the name that onLoadEvent
            // checks before retrying.
            setTargetFragment(this@NotificationPreferencesFragment, 0)
        }.show(parentFragmentManager, "DIALOG_TAG_UPDATE_ERROR")
    }

    override fun onViewEvent(eventName: String?, eventBundle: Bundle?) {
        // Any view event closes the host activity, whatever its name.
        requireActivity().finish()
    }

    override fun onLoadEvent(eventName: String?, eventBundle: Bundle?) {
        when {
            eventName == "DIALOG_TAG_FETCH_ERROR" -> {
                // postValue can be called from any thread and delivers the refresh request on the
                // main thread.
                viewModel.refreshTrigger.postValue(Unit)
            }

            eventName == "DIALOG_TAG_UPDATE_ERROR" -> {
                // peekContent reads the pending pair without consuming it; when there is no
                // pending value, nothing is resent.
                viewModel.pendingChange.value?.let { preferenceUpdate ->
                    viewModel.updatePreference(preferenceUpdate.peekContent())
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before onCreatePreferences, which reads dataConsentFeature.
        component.injectNotificationPreferencesFragment(this@NotificationPreferencesFragment)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so changes made while the screen is paused are not sent to the
        // view model.
        preferenceManager.sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferenceManager.sharedPreferences!!.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?,
    ) {
        // A null key or null preferences are ignored; a key with no stored boolean is sent as
        // false.
        key ?: return
        sharedPreferences ?: return
        viewModel.updatePreference(key to sharedPreferences.getBoolean(key, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner stops delivery once the view is destroyed, which avoids touching a
        // preference screen that no longer exists.
        viewModel.pendingChange.observe(viewLifecycleOwner) { updateConsentPreference(it) }
    }

}
