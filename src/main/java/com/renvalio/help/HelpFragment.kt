/*
 * Drives the help screen. It shows the app version and wires three actions: the legal screen, an
 * online support article, and clearing app data. Fields are injected from the HelpActivity
 * component in onAttach. The version is fetched in a coroutine tied to the view's lifecycle.
 * Clearing data only shows a confirmation dialog, with this fragment passed as its
 * BundleEventListener. onLoadEvent then wipes the app's user data whatever event or bundle it
 * receives.
 */
package com.renvalio.help

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import settings.screen.AppVersionUseCase
import com.renvalio.settings.R
import app.helpcentre7.HelpCentreIntentCreator
import app.help.ClearDataDialogHelper
import kotlinx.coroutines.launch
import app.checkout.di4.SimpleLauncher
import app.listener.BundleEventListener
import app.crashlog.AppLog
import app.result.Result2
import javax.inject.Inject

class HelpFragment : Fragment(), BundleEventListener {
    @Inject
    lateinit var simpleLauncher: SimpleLauncher
    @Inject
    lateinit var helpCentreIntentCreator: HelpCentreIntentCreator
    @Inject
    lateinit var getVersionCodeUseCase: AppVersionUseCase

    override fun onAttach(context: Context) {
        // Injects before the superclass attach, so the injected fields are ready before
        // onCreateView and onViewCreated use them.
        injectComponent(context)
        super.onAttach(context)
    }

    private fun injectComponent(context: Context) {
        (context as HelpActivity).component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appVersionTextView = view.findViewById<TextView>(R.id.text_app_version)
        // The view lifecycle scope cancels this work when the view is destroyed, so the captured
        // text view is not written after its view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = getVersionCodeUseCase.execute()) {
                is Result2.Failure -> AppLog.warn("Failed to show the version code")
                is Result2.Success -> appVersionTextView.text = result.value
            }
        }

        // The ?. skips wiring when the layout has no view with that id.
        view.findViewById<TextView>(R.id.button_legal)?.setOnClickListener(::onLegalClick)
        view.findViewById<TextView>(R.id.text_online_support)?.setOnClickListener(::onOnlineSupportClick)
        view.findViewById<TextView>(R.id.button_clear_data)?.setOnClickListener(::onClearDataClick)
    }

    private fun onLegalClick(view: View) {
        simpleLauncher.launchScreen(requireActivity())
    }

    private fun onOnlineSupportClick(view: View) {
        startActivity(helpCentreIntentCreator.createArticleIntent(requireContext()))
    }

    private fun onClearDataClick(view: View) {
        val titleText = getString(R.string.dialog_title_clear_data)
        val messageText = getString(R.string.dialog_message_clear_data)
        val positiveButtonText = getString(R.string.dialog_positive_button_clear_data)
        val negativeButtonText = getString(R.string.dialog_negative_button_clear_data)
        // Nothing is cleared here; the dialog is shown on the parent fragment manager, and the
        // actual clear happens in onLoadEvent.
        ClearDataDialogHelper.showDialog(
            parentFragmentManager,
            ClearDataDialogHelper.createDialog(titleText, messageText, positiveButtonText, negativeButtonText),
            this
        )
    }

    override fun onLoadEvent(event: String?, bundle: Bundle?) {
        // The cast is to a non-null type, so if the fragment has no activity the null result makes
        // the cast throw.
        val am = this.activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // clearApplicationUserData erases all of this app's data and stops its process, so nothing
        // after this call in the app can be relied on.
        am.clearApplicationUserData()
    }
}
