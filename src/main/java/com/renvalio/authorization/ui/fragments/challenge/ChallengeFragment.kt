/*
 * Hosts the challenge screen inside AccountActivity and hands its answer to shared account state.
 * In onAttach the fragment injects itself from the activity's component and reads the challenge
 * extra from its arguments. In onViewCreated it builds a ChallengeViewBinder over the inflated
 * view and gives it an inner callbacks object. onResume attaches the JavaScript bridge and loads
 * the page, and onPause detaches it, while each Pending state from the fragment's view model runs
 * the completion script. An answer goes to the activity-scoped AccountViewModel, a success or
 * cancel event is logged by challenge type, and the fragment pops itself off the navigation stack.
 */
package com.renvalio.authorization.ui.fragments.challenge

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.authorization.challenge.ChallengeFragmentTag
import app.config2.NetworkConfig
import app.crashlog.AppLog
import app.checkout.provider.AccountViewModel
import app.outcome.Outcome
import app.tracking2.AuthEventType
import app.viewmodel.ViewModelFactoryMap
import analytics.di.ChallengeViewModel
import auth.challenge.ChallengeRequiredExtraReader
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.common.ChallengeRequiredExtra
import com.renvalio.authorization.ui.common.ChallengeType
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import com.renvalio.widget.BundleEventListener
import com.renvalio.widget.RenvaLioDialog
import javax.inject.Inject

class ChallengeFragment : BaseFragment(), BundleEventListener {

    companion object

    @Inject lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject lateinit var networkConfiguration: NetworkConfig

    @Inject lateinit var challengeRequiredExtraReader: ChallengeRequiredExtraReader

    private lateinit var challengeRequiredExtra: ChallengeRequiredExtra

    private lateinit var viewBinder: ChallengeViewBinder

    /**
     * Scoped to this fragment, so its polling state is dropped along with the fragment.
     */
    private val challengeViewModel by viewModels<ChallengeViewModel> { viewModelFactory }
    /**
     * Scoped to the activity, so an answer stored here outlives this fragment after it pops.
     */
    private val submissionViewModel by activityViewModels<AccountViewModel> { viewModelFactory }

    /**
     * Casts the context to AccountActivity, so attaching this fragment to any other host throws
     * ClassCastException.
     */
    fun injectDependencies(context: Context) {
        (context as AccountActivity).accountComponent.inject(this)
    }

    override fun onAttach(context: Context) {
        // Injection must run before readExtra because the reader is itself an injected field.
        injectDependencies(context)
        challengeRequiredExtra = challengeRequiredExtraReader.readExtra(arguments)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.global_fragment_challenge, container, false)
    }

    /**
     * The binder exists from onViewCreated, which always precedes onResume and onPause. Detaching
     * stops polling and removes the bridge, so the page cannot answer while the screen is paused.
     */
    override fun onPause() {
        viewBinder.detachBridge()
        super.onPause()
    }

    /**
     * Each resume reloads the challenge HTML and restarts polling through attachBridge, and logs
     * another screen view.
     */
    override fun onResume() {
        super.onResume()
        viewBinder.attachBridge()
        challengeViewModel.logAuthEvent(AuthEventType.CAPTCHA_SCREEN_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val callbacks = ChallengeFragmentCallbacks()
        viewBinder = ChallengeViewBinder(view, callbacks, networkConfiguration, challengeRequiredExtra)
        // Pending means polling is active, so the script checks whether the page holds an answer
        // yet. Resolved only logs.
        challengeViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when(state) {
                is Outcome.Pending -> viewBinder.runCaptchaCompletionScript()
                is Outcome.Resolved -> AppLog.debugWithTag(ChallengeFragmentTag.tag, "Not polling.")
            }
        }
    }

    /**
     * Looks up the tag first, so repeated taps on the info item show one dialog and log one
     * info-viewed event.
     */
    private fun showInfoDialog(manager: FragmentManager) {
        val info = "INFO_DIALOG"
        val dialog = manager.findFragmentByTag(info)
        if (dialog == null) {
            logInfoViewed()
            val title = getString(R.string.auth_dialog_challenge_info_title)
            val message = getString(R.string.auth_dialog_challenge_info_message)
            val button = getString(R.string.auth_dialog_challenge_info_positive_button)
            val arguments = RenvaLioDialog.buildArguments(title, message, button)
            RenvaLioDialog.newInstance(arguments).show(manager, info)
        } else {
            AppLog.debugWithTag(ChallengeFragmentTag.tag, "Dialog is already showing. Doing nothing.")
        }
    }

    private fun cancelChallenge() {
        sendCaptchaEvent(
            loginEvent = AuthEventType.CAPTCHA_CANCEL_ON_LOGIN,
            createAccountEvent = AuthEventType.CAPTCHA_CANCEL_ON_CREATE_ACCOUNT
        )
    }

    private fun sendCaptchaEvent(loginEvent: AuthEventType, createAccountEvent: AuthEventType) {
        // Used as an expression, the when must cover every ChallengeType. For example, LOGIN with
        // cancelChallenge logs CAPTCHA_CANCEL_ON_LOGIN.
        val eventType = when(challengeRequiredExtra.challengeType) {
            ChallengeType.LOGIN -> loginEvent
            ChallengeType.CREATE_ACCOUNT -> createAccountEvent
        }
        challengeViewModel.logAuthEvent(eventType)
    }

    private fun reportSuccess() {
        sendCaptchaEvent(
            loginEvent = AuthEventType.CAPTCHA_SUCCESS_ON_LOGIN,
            createAccountEvent = AuthEventType.CAPTCHA_SUCCESS_ON_CREATE_ACCOUNT
        )
    }

    private fun logInfoViewed() {
        sendCaptchaEvent(
            loginEvent = AuthEventType.CAPTCHA_VIEW_INFO_ON_LOGIN,
            createAccountEvent = AuthEventType.CAPTCHA_VIEW_INFO_ON_CREATE_ACCOUNT
        )
    }

    /**
     * Receives view events from the binder. Being inner, it reaches the fragment's view models and
     * navigation.
     */
    inner class ChallengeFragmentCallbacks : ChallengeViewBinder.ChallengeViewCallbacks {

        override fun onBackRequested() {
            // The cancel event is logged before control returns to the activity's back handling.
            cancelChallenge()
            requireActivity().onBackPressed()
        }

        override fun onChallengeLoaded() {
            challengeViewModel.startPolling()
        }

        override fun onCreateAccountAnswered(challengeAnswer: String) {
            // The success event is logged before the answer is stored. Account creation uses the
            // second-answer setter, while login uses setChallengeAnswer.
            reportSuccess()
            submissionViewModel.setSecondChallengeAnswer(challengeAnswer)
            // Leave the challenge screen
            androidx.navigation.fragment.NavHostFragment.findNavController(this@ChallengeFragment).popBackStack()
        }

        override fun onLoginAnswered(challengeAnswer: String) {
            reportSuccess()
            submissionViewModel.setChallengeAnswer(challengeAnswer)
            // Leave the challenge screen
            androidx.navigation.fragment.NavHostFragment.findNavController(this@ChallengeFragment).popBackStack()
        }

        override fun onInfoRequested() {
            // Uses the activity's fragment manager rather than a child manager, so the tag lookup
            // in showInfoDialog searches that manager.
            @Suppress("RequireExplicitFragmentManager")
            showInfoDialog(requireActivity().supportFragmentManager)
        }

        override fun onChallengeHidden() {
            // Pairs with onChallengeLoaded, so polling runs only between an attach and a detach of
            // the bridge.
            challengeViewModel.stopPolling()
        }
    }

}
