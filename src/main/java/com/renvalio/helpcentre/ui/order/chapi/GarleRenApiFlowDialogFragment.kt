/*
 * Shows one step of a help-centre API flow as a dialog, from a StepResponse passed to newInstance
 * before the fragment is shown. onAttach injects dependencies and builds a ResponseViewFactory
 * with this fragment as the action handler. onCreateView finds the ViewAnimator, and onViewCreated
 * picks the animator child that matches the step type, renders it and binds its action. Actions
 * from the rendered views come back through the HelpCentreActions overrides, most of which start
 * an activity and dismiss. onDismiss then posts a "CHAPI_FLOW" fragment result with a cancel flag.
 */
package com.renvalio.helpcentre.ui.order.chapi

import analytics.help.HelpCentreAnalytics
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ViewAnimator
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.articles.HelpQueryType
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre3.GarleRenAction
import app.helpcentre3.DisplayDataMapper
import app.helpcentre3.StepResponse
import app.destination.AccountDestination
import app.dagger.helpcentre.HelpCentreComponent
import app.helpcentre7.HelpCentreIntentCreator
import javax.inject.Inject
import core.managedComponent
import app.helpcentre.HelpCentreResultHandler
import app.navigation2.Navigator
import phone.PhoneDialer
import helpcentre.ui.ActionButtons
import helpcentre.ui.HelpCentreActions
import helpcentre.ui.HelpCentreDisplayRenderer
import helpcentre.ui.ResettableView
import helpcentre.ui.ResponseViewFactory

class GarleRenApiFlowDialogFragment : DialogFragment(), HelpCentreActions {

    /**
     * Built lazily by managedComponent and first used in onAttach for injection.
     */
    private val component: HelpCentreComponent by managedComponent {
        HelpCentreComponent.create()
    }

    @Inject
    lateinit var helpCentreDisplayRenderer: HelpCentreDisplayRenderer

    @Inject
    lateinit var helpCentreConfiguration: HelpCentreContract

    @Inject
    lateinit var helpCentreAnalytics: HelpCentreAnalytics

    @Inject
    lateinit var helpCentreResultHandler: HelpCentreResultHandler

    @Inject
    lateinit var helpCentreIntentCreator: HelpCentreIntentCreator

    @Inject
    lateinit var navigator: Navigator

    /**
     * Set only through newInstance or showStep and never saved in arguments, so an instance
     * recreated through the no-argument constructor has null here and dismisses itself in
     * onViewCreated.
     */
    private var stepResponse: StepResponse? = null
    private lateinit var templateViewFactory: ResponseViewFactory
    private lateinit var flowViewAnimator: ViewAnimator

    /**
     * ORs FLAG_DIM_BEHIND into the existing flags so other flags survive; the attributes are
     * assigned back so the window applies the change.
     */
    private fun applyDimBehind() {
        requireDialog().window?.also { window ->
            window.attributes = window.attributes.apply {
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
        }
    }

    /**
     * showStep casts to ActionButtons and uses action!! only after this check passes.
     */
    private fun canShowAction(view: ResettableView, stepResponse: StepResponse): Boolean {
        return view is ActionButtons && stepResponse.data.action != null
    }

    private fun setStepResponse(stepResponse: StepResponse) {
        this.stepResponse = stepResponse
    }

    private fun showStep(stepResponse: StepResponse) {
        this.stepResponse = stepResponse

        // Bind items to templates by view id
        var flowTypeView: View? = null
        // Searches the animator's children in order for the id the step type names; for children
        // [stubA, stubB] with a type matching stubB, i ends at 1, stubB is inflated and child 1 is
        // displayed.
        val flowChildCount = flowViewAnimator.childCount
        if (flowChildCount > 0) {
            var i = 0
            do {
                flowTypeView = flowViewAnimator.getChildAt(i)
                if (flowTypeView.id == stepResponse.type.stubIdRes) {
                    // show only the required flow section
                    flowTypeView = when (flowTypeView) {
                        is ViewStub -> flowTypeView.inflate()
                        else -> flowTypeView
                    }

                    flowTypeView.visibility = View.VISIBLE
                    flowViewAnimator.displayedChild = i
                    break
                }
            } while (++i < flowChildCount)
            // Without this reset a failed search would leave the last child examined in
            // flowTypeView.
            if (i == flowChildCount) flowTypeView = null
        }

        // Throws IllegalStateException when the animator has no children or none matches the step
        // type.
        checkNotNull(flowTypeView) { "flowview null for: ${stepResponse.type}" }

        val flowType = DisplayDataMapper.create(stepResponse)
        // Back-press and outside-touch cancelling are allowed only when the mapped data has a
        // close button.
        isCancelable = flowType.closeButton != null

        val templateView = templateViewFactory.createResponseView(flowTypeView, stepResponse.type)
        helpCentreDisplayRenderer.render(templateView, flowType, emptyMap())
        if (canShowAction(templateView, stepResponse)) {
            (templateView as ActionButtons).bindAction(stepResponse.data.action!!, 1, false) { true }
        }

        // Re-measures the root after the displayed section changes.
        requireView().requestLayout()
    }

    override fun callPhone(phoneNumber: String) {
        PhoneDialer.dial(requireActivity(), phoneNumber)
    }

    override fun openUrl(url: String) = Unit
    override fun showModal(modalKey: String) = Unit

    override fun openChatWithBot(title: String?, subject: String?, tags: List<String>) {
        requireActivity().startActivity(
            helpCentreIntentCreator.createBotIntent(
                requireContext(),
                title,
                subject,
                tags,
            ),
        )

        dismiss()
    }

    override fun openFaqList() {
    }

    /**
     * Unlike most other actions here, the dialog stays open.
     */
    override fun pickOrder() {
        navigator.navigateForResult(
            activity = requireActivity(),
            destination = AccountDestination(),
            requestCode = 13613,
        )
    }

    override fun openWebLink(url: String) {
        GarleRenAction.launchHelpIntent(
            requireContext(),
            helpCentreIntentCreator,
            url,
            helpCentreConfiguration.order,
        )
        dismiss()
    }

    override fun openArticle(articleId: String) {
        requireActivity().startActivity(
            helpCentreIntentCreator.createArticleIntent(
                requireContext(),
                articleId,
            ),
        )

        dismiss()
    }

    override fun startApiFlow(url: String, data: Map<String, Any?>) = Unit

    /**
     * Leaves the dialog open, and the form starts with an empty message.
     */
    override fun searchArticles(queries: List<HelpQueryType>) {
        requireActivity().startActivity(
            helpCentreIntentCreator.createHelpFormIntent(
                context = requireActivity(),
                message = "",
                queries = queries,
                orderId = helpCentreConfiguration.orderId,
            ),
        )
    }

    override fun contactSupport(title: String?, subject: String?, message: String?, tags: List<String>) {
        requireActivity().startActivity(
            helpCentreIntentCreator.createLivechatIntent(
                requireContext(),
                "chapi_flow",
                subject,
                title,
                message,
                tags,
                helpCentreConfiguration.contactTitle,
                helpCentreConfiguration.orderId,
            ),
        )

        dismiss()
    }

    override fun handleAction(action: GarleRenAction) = Unit

    /**
     * Logs the action's button event when present, then dismisses; the !! throws if no step was
     * ever set.
     */
    override fun cancelFlow() {
        stepResponse!!.data.action?.buttonEvent?.also {
            helpCentreAnalytics.logEventModel(it)
        }

        completeFlow()
    }

    override fun completeFlow() {
        dismiss()
    }

    /**
     * Every result is forwarded, whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        helpCentreResultHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        // Injection must run first, because the factory built below needs the injected analytics.
        component.injectGarleRenApiFlowDialog(this)
        super.onAttach(context)

        templateViewFactory = ResponseViewFactory(helpCentreAnalytics, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Dialog_Flow)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_consumer_help_flow, container, false).also { rootView ->
            flowViewAnimator = rootView.findViewById(R.StubIds.flow_animator)
            // The step is already in memory, so the loading view is hidden straight away.
            rootView.findViewById<View>(R.StubIds.loading_view).visibility = View.GONE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Posts cancel = true on every dismissal, including after completeFlow or after opening an
        // article, chat or link.
        parentFragmentManager.setFragmentResult(
            "CHAPI_FLOW",
            bundleOf("RESULT_KEY_CANCEL" to true),
        )
    }

    override fun onStart() {
        super.onStart()

        applyDimBehind()
        // Runs on each onStart, so the step's event is tracked again when the dialog returns to
        // the foreground.
        stepResponse?.also { helpCentreAnalytics.trackDeepLink(it.data.event) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Routes dialog cancels to this fragment's own onCancel.
        requireDialog().setOnCancelListener(this)

        // Without a step there is nothing to render, so the dialog closes.
        stepResponse?.also { stepResponse ->
            showStep(stepResponse)
        } ?: dismiss()
    }

    companion object {
        /**
         * The step is stored on the instance, not in arguments, so it does not outlive recreation.
         */
        fun newInstance(stepResponse: StepResponse): GarleRenApiFlowDialogFragment {
            val fragment = GarleRenApiFlowDialogFragment()
            fragment.setStepResponse(stepResponse)
            return fragment
        }
    }
}
