/*
 * Shows a bottom sheet that asks the user to accept all cookies or only the required ones, and
 * hands the choice to a NotificationPrefsViewModel shared with the host activity. A Dagger
 * component built from the application context and the activity injects the factory and brand
 * mapper in onAttach, before any lifecycle step reads them. The body text is HTML filled in with
 * the brand name, and its links are clickable. The sheet closes when the view model's cookiesMode
 * emits, and callers use getOrCreate with showDialog so an instance that is already added is not
 * shown again.
 */
package com.renvalio.notificationprefs.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.accessibility.CountryBrandMapper
import app.di5.componentOf
import core.managedComponent
import app.notificationprefs.bindings.CookiesBinding
import app.notifications2.NotificationPrefsViewModel
import app.viewmodel.ViewModelFactoryMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renvalio.notificationprefs.R
import app.serviceinfo.DaggerNotificationPreferencesComponent
import javax.inject.Inject
import kotlinx.coroutines.launch

class CookiesDialogFragment : BottomSheetDialogFragment() {
    /**
     * Built lazily on first access; requireContext and requireActivity throw before attach, so the
     * first access must happen in onAttach or later.
     */
    private val component by managedComponent {
        DaggerNotificationPreferencesComponent
            .builder()
            .setDependencies(componentOf(requireContext().applicationContext))
            .setActivity(requireActivity())
            .build()
    }

    private var _binding: CookiesBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding: CookiesBinding
        get() = _binding!!

    /**
     * Scoped to the activity, so this sheet and the activity share one instance; the factory
     * lambda reads the injected field, so first access must follow injection.
     */
    private val viewModel: NotificationPrefsViewModel by viewModels(
        { requireActivity() }, { viewModelFactory }
    )

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var countryBrandMapper: CountryBrandMapper

    /**
     * Fills the brand name into the string resource, parses the result as legacy-mode HTML, and
     * sets LinkMovementMethod so taps on link spans open them.
     */
    private fun setBodyText() = with(binding) {
        HtmlCompat.fromHtml(
            getString(R.string.home_dialog_cookies_body, countryBrandMapper.getBrandName()),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        ).also { bodyText.text = it }
        bodyText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Shows the dialog unless already added.
     */
    fun showDialog(manager: FragmentManager) {
        // Adding the same fragment instance twice fails, so a second call on a shown dialog does
        // nothing.
        if (isAdded) {
            return
        }
        show(manager, FRAGMENT_TAG)
    }

    private fun acceptCookies(ignore: View) {
        viewModel.acceptAll()
    }

    private fun rejectCookies(ignore: View) {
        // The reject button records consent to the required cookies only.
        viewModel.acceptRequired()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory and countryBrandMapper are set
        // before any later lifecycle step reads them.
        component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Open the sheet fully expanded
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Prevent dialogs from being dismissed with the back button
        isCancelable = false
        // attachToParent is false because the dialog attaches the returned root itself.
        _binding = CookiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by this fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            acceptAllButton.setOnClickListener(::acceptCookies)
            acceptRequiredButton.setOnClickListener(::rejectCookies)
        }
        setBodyText()
        // Every emission of cookiesMode dismisses the sheet, so it closes once either button has
        // changed the mode.
        lifecycleScope.launch {
            viewModel.cookiesMode.collect {
                dismiss()
            }
        }
    }

    companion object {
        private const val FRAGMENT_TAG = "CookiesDialogFragment"

        /**
         * Returns the instance already registered under the tag, or a new one; a found instance is
         * added, so showDialog then skips it.
         */
        fun getOrCreate(fragmentManager: FragmentManager): CookiesDialogFragment {
            return fragmentManager
                .findFragmentByTag(FRAGMENT_TAG) as CookiesDialogFragment? ?: CookiesDialogFragment()
        }
    }
}
