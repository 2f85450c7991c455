/*
 * Runs a help flow in a bottom-sheet dialog, with each step fetched or supplied through the view
 * model and drawn into one child of a ViewAnimator. The factory methods store a URL and method,
 * optional JSON data, or a serialized step in the arguments; onViewCreated copies these into the
 * view model and observes flowState, and onStart issues the GET or POST. handleState switches
 * between loading, rendered step and error views. User actions come back through
 * actionListenerHandler's urlFilter and remoteActionHandler into performGet and performPost, so
 * each action loads the next step through the same view-model state. Injection must happen in
 * onAttach, and the lateinit views exist only after onCreateView.
 */
package com.renvalio.helpcentre.ui.order.chapi

import garleren.action.ActionHandler
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ViewAnimator
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import checks.NullChecks
import com.google.gson.GsonBuilder
import com.renvalio.error.ErrorFactory
import com.renvalio.helpcentre.R
import com.renvalio.utilities.date.gson.DateGsonAdapters
import com.renvalio.widget.SmoothBottomSheetDialogFragment
import app.helpcentre.presenter.HelpCentreContract
import app.checkout.di4.AuthenticatedDispatcher
import display.DataWrapper
import app.helpcentre3.DisplayDataMapper
import app.helpcentre3.DisplayInputAndActionsData
import app.helpcentre3.DisplayItemSelectionData
import app.helpcentre3.StepResponse
import app.helpcentre.error.ArticleError
import errors.ArticleErrorAction
import app.analytics2.ErrorEventFactory
import helpcentre.ui.TextAreaInputView
import helpcentre.ui.HelpCentreActionHandler
import helpcentre.ui.HelpCentreDisplayRenderer
import helpcentre.ui.ResettableView
import helpcentre.ui.ResponseViewFactory
import app.dagger.helpcentre.HelpCentreComponent
import app.helpcentre7.HelpCentreIntentCreator
import javax.inject.Inject
import app.keyboard.KeyboardUtils
import app.helpcentre.HelpCentreResultHandler
import erroractions.OrderEvent
import core.managedComponent
import selection.getCheckedElements
import app.help.network.GarleRenApiService
import app.factories.GarleRenApiFlowStep
import app.factories.GarleRenViewModel
import app.log.StatsLogger
import analytics.help.HelpCentreAnalytics
import app.viewmodel.ViewModelFactoryMap

/**
 * Fragment responsible for interpreting and rendering content from the Consumer Help API
 *
 * Programmatically create an instance using the [create] method
 *
 * NB There is no check on single instance, so be careful with screen lifecycle and re/creating
 * new instances
 */
class GarleRenApiFlowFragment : SmoothBottomSheetDialogFragment() {

    /**
     * Holds one child per response type (often a ViewStub) and shows one at a time; the error view
     * is also shown inside it.
     */
    private lateinit var flowViewAnimator: ViewAnimator

    /**
     * Visible only while the state is LOADING.
     */
    private lateinit var loadingContainer: View

    /**
     * Built in onAttach from the injected analytics and action handler.
     */
    private lateinit var templateViewFactory: ResponseViewFactory

    /**
     * Its gravity is switched between anchor and bottom-sheet modes; its layout params are cast to
     * FrameLayout.LayoutParams, so its parent must be a FrameLayout.
     */
    private lateinit var scrollContainer: ViewGroup

    /**
     * The input view of the step currently shown; performPost casts it to TextAreaInputView for
     * input-and-actions steps.
     */
    private var flowInputView: ResettableView? = null

    /**
     * Used to post dialog repositioning until after the new content has been laid out.
     */
    private lateinit var nestedScrollView : NestedScrollView

    @Inject
    lateinit var actionHandler: ActionHandler

    @Inject
    lateinit var helpCentreDisplayRenderer: HelpCentreDisplayRenderer

    @Inject
    lateinit var garleRenApiService: GarleRenApiService

    @Inject
    lateinit var helpCentreConfiguration: HelpCentreContract

    /**
     * Only used by onStart, to log a start with no usable method.
     */
    @Inject
    lateinit var kirk: StatsLogger

    @Inject
    lateinit var analytics: HelpCentreAnalytics

    @Inject
    lateinit var authenticatedDispatcher: AuthenticatedDispatcher

    @Inject
    lateinit var helpCentreResultHandler: HelpCentreResultHandler

    @Inject
    lateinit var helpCentreIntentCreator: HelpCentreIntentCreator

    @Inject
    lateinit var actionListenerHandler: HelpCentreActionHandler

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    private val component: HelpCentreComponent by managedComponent { HelpCentreComponent.create() }

    /**
     * Uses the injected factory, so it must not be read before injection in onAttach.
     */
    private val viewModel: GarleRenViewModel by viewModels { viewModelFactory }

    private fun setSheetBackground(color: Int) {
        // Looks up the Material bottom-sheet container in the dialog window; if the window or view
        // is missing, the ?. calls make this do nothing.
        val view = requireDialog().window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        view?.setBackgroundResource(color)
    }

    private fun adjustDialogPosition() {
        // Throws if the fragment has no dialog; it is only reached through the runnable posted in
        // showFlowContent.
        setupBehavior(dialog!!)
    }

    private fun showErrorState() {
        setSheetBackground(com.renvalio.app.design.R.color.white)

        // The URL is read once here, so both error actions and the cancel listener report the URL
        // that was current when the error was shown.
        val url = viewModel.url
        ErrorFactory.create(context)
            .createBuilder(ArticleError.CONSUMER_HELP_API_ERROR)
            .addAction(ArticleErrorAction.CHAT_WITH_US) { onChatWithUs(url, it) }
            .addAction(ArticleErrorAction.NO_THANKS) { onNoThanks(url, it) }
            .showInView(flowViewAnimator)

        loadingContainer.visibility = View.GONE
        // Replaces the listener set in onViewCreated, so a cancel in the error state goes to
        // onDialogCancelled and not to this fragment's onCancel.
        requireDialog().setOnCancelListener { onDialogCancelled(url, it) }
    }

    private fun onChatWithUs(url: String?, it: OrderEvent?) {
        analytics.trackUnknownError(url, "click_open_livechat")
        // Opens support contact with no step context, then closes the sheet.
        actionListenerHandler.contactSupport(null, null, null, emptyList())
        dismiss()
    }

    private fun onNoThanks(url: String?, it: OrderEvent?) {
        analytics.trackUnknownError(url, "click_close")
        dismiss()
    }

    private fun onDialogCancelled(url: String?, it: DialogInterface?) {
        // Only records analytics; the dialog closes through its own cancel handling.
        analytics.trackUnknownError(url, "click_close")
    }

    /**
     * Utility for finding, inflating and showing child view elements during flow rendering
     */
    private fun findOrInflateChild(id: Int): View {
        // Scans the children in order and stops at the first one whose id matches. An inflated
        // ViewStub takes the stub's place at the same index, so setting displayedChild to i shows
        // the inflated view.
        var view: View? = null
        flowViewAnimator.childCount.takeIf { it > 0 }?.let { count ->
            var i = 0
            do {
                val next = i + 1
                var child = flowViewAnimator.getChildAt(i)
                if (child.id == id) {
                    if (child is ViewStub) {
                        child = child.inflate()
                    }
                    child.visibility = View.VISIBLE
                    flowViewAnimator.displayedChild = i
                    view = child
                    break
                }
                i = next
            } while (i < count)
        }
        // Throws a NullPointerException if the animator is empty or no child has the id.
        val returnView = view!!
        returnView.let {
            // Hides the keyboard each time a step's view is shown.
            KeyboardUtils.hideKeyboard(it)
        }
        return returnView
    }

    private fun renderFlow() {
        // Throws unless the display data was set by readArguments or by the view model before
        // SUCCESS.
        val displayData = viewModel.displayData!!
        val responseType = viewModel.responseType

        setTitle(displayData.title)
        // The sheet can be dismissed by the user only when the step has a close button.
        setCancelable(displayData.closeButton != null)

        val responseViewId = findOrInflateChild(responseType.stubIdRes)
        NullChecks.assertNotNull(responseViewId, "flowView null for ")

        // Builds the type-specific input view on the shown child and keeps it for performPost.
        val inputView = templateViewFactory.createResponseView(responseViewId, viewModel.responseType)
        flowInputView = inputView
        helpCentreDisplayRenderer.render(inputView, displayData, viewModel.params)
    }

    /**
     * Setup actionListenerHandler that is in the middle between this class and the view elements, like
     * button clicks, text submit inside the texta area, check of some items
     */
    private fun setupActionListener() {
        actionListenerHandler.let {
            it.parentFragment = this@GarleRenApiFlowFragment

            // Every URL given to this filter is loaded as a GET, and the lambda always returns
            // false.
            it.urlFilter = { url ->
                // We have intercepted some custom action url by colleaguing code
                // We consume the event and run whatever custom behaviour we need to
                performGet(url)
                false
            }

            // Posts the form data and returns false paired with the map that was actually sent.
            it.remoteActionHandler = { url, remoteData ->
                //Pair representing DataIsIntercepted, Data
                false to performPost(url, remoteData)
            }

            // Lets the handler close the sheet.
            it.onDismiss = ::dismiss
        }
    }


    /**
     * Load data from a given endpoint
     *
     * @param url Url endpoint to fetch data from
     */
    private fun performGet(url: String) {
        viewModel.loadFromUrl(url)
    }

    /**
     * Load data from a given endpoint
     *
     * @param url Url endpoint to post data and fetch data from
     * @param data Data that will be posted if needed
     */
    private fun performPost(url: String, data: Map<String, Any?>): Map<String, Any?> {
        //TODO see if we can just return without a copy of the map
        val dataCopy = mutableMapOf<String, Any?>()
        // Works on a copy so the caller's map is never changed. For example, {"a":1} on an
        // item-selection step becomes {"a":1,"items":[checked items]}.
        dataCopy.putAll(data)

        when (val displayData = viewModel.displayData) {
            is DisplayItemSelectionData -> {
                // Reads the checked elements from the buttons container of the step currently
                // shown.
                val buttonsContainer =
                    flowViewAnimator.currentView.findViewById<ViewGroup>(R.StubIds.ll_buttons_container)
                val items = getCheckedElements(buttonsContainer)

                dataCopy.put(
                    "items",
                    items.items
                )
            }
            is DisplayInputAndActionsData -> {
                // The cast throws if the current input view is not a TextAreaInputView; form-data
                // keys overwrite data keys with the same name.
                dataCopy.putAll((flowInputView as TextAreaInputView).getFormData())
            }
            else -> {}
        }

        // The merged map is posted and also returned to remoteActionHandler.
        viewModel.postData(url, dataCopy)
        return dataCopy
    }

    private fun readArguments() {

        // Arguments are empty after onStart has cleared them, so a recreated view keeps the
        // view-model state instead of reading arguments again.
        if (requireArguments().isEmpty) return

        viewModel.url = requireArguments().getString(ARG_URL)
        viewModel.httpMethod = requireArguments().getString(ARG_METHOD)

        val params = requireArguments().getString(ARG_DATA)
        // Uses the same Gson setup as the factory methods, so dates round-trip the same way.
        val gson = DateGsonAdapters.configure(GsonBuilder()).create()
        if (!params.isNullOrEmpty()) {
            // The JSON stored by createWithData is read back as DataWrapper, and only its params
            // are kept.
            viewModel.params = gson.fromJson(params, DataWrapper::class.java).params
        }

        val flowStep = requireArguments().getString(ARG_FLOW_STEP)
        if (!flowStep.isNullOrEmpty()) {
            // A step fetched beforehand is mapped to display data, and its type chooses which stub
            // is shown.
            val flowStepResponse = gson.fromJson(flowStep, StepResponse::class.java)
            viewModel.displayData = DisplayDataMapper.create(flowStepResponse)
            viewModel.responseType = flowStepResponse.type
        }
    }

    private fun showFlowContent() {
        flowViewAnimator.visibility = View.VISIBLE
        loadingContainer.visibility = View.GONE
        ErrorFactory.hideErrorView(flowViewAnimator)
        // Posted so that repositioning runs after the new content has been measured.
        nestedScrollView.post { adjustDialogPosition() }
    }

    private fun showLoading() {
        flowViewAnimator.visibility = View.GONE
        loadingContainer.visibility = View.VISIBLE
        ErrorFactory.hideErrorView(flowViewAnimator)
    }


    private fun handleState(state: GarleRenApiFlowStep?) {
        // A null state is ignored.
        if (state == null) return

        when (state.status) {
            GarleRenApiFlowStep.Status.LOADING -> showLoading()
            GarleRenApiFlowStep.Status.SUCCESS -> {
                // The step's modals are handed to the action handler before rendering, so actions
                // in the new step can use them.
                actionListenerHandler.modals = viewModel.modals
                renderFlow()
                showFlowContent()
            }
            GarleRenApiFlowStep.Status.ERROR -> showErrorState()
        }
    }

    override fun onAnchorSetupComplete() {
        super.onAnchorSetupComplete()
        // In anchored mode the content loses its gravity; onBottomSheetSetupComplete pins it to
        // the bottom instead.
        val params = scrollContainer.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.NO_GRAVITY
        scrollContainer.layoutParams = params
    }

    override fun onBottomSheetSetupComplete() {
        super.onBottomSheetSetupComplete()
        val params = scrollContainer.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.BOTTOM
        scrollContainer.layoutParams = params
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are passed on to the help-centre result handler after the base class
        // has handled them.
        helpCentreResultHandler.onActivityResult(requestCode, resultCode, data)
    }


    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, and the view factory is built after it because it
        // needs the injected analytics and handler.
        component.injectGarleRenApiFlow(this)
        super.onAttach(context)

        templateViewFactory = ResponseViewFactory(
            helpCentreAnalytics = analytics,
            actionListener = actionListenerHandler
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Dismisses the sheet and then posts the result; onDismiss posts the same bundle as well.
        dismiss()
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY_HELP_FLOW, bundleOf(
                RESULT_KEY_CANCEL to true,
                RESULT_KEY_ORDER_UPDATE to true,
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the dialog theme before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_consumer_help_flow, container, false)
        // Every lateinit view field is assigned here, so the methods that touch them work only
        // after this.
        nestedScrollView = view.findViewById(R.StubIds.scrollViewSelector)
        scrollContainer = view.findViewById(R.StubIds.scrollViewContent)
        loadingContainer = view.findViewById(R.StubIds.loading_view)
        flowViewAnimator = view.findViewById(R.StubIds.flow_animator)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal reports both cancel and order update as true to the parent under
        // REQUEST_KEY_HELP_FLOW.
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY_HELP_FLOW, bundleOf(
                RESULT_KEY_CANCEL to true,
                RESULT_KEY_ORDER_UPDATE to true,
            )
        )
    }


    override fun onStart() {
        super.onStart()
        val url = viewModel.url
        val method = viewModel.httpMethod
        // GET always loads, while POST loads only when params is not empty. A fragment from
        // createFromStep has no method, so it reaches the log branch, as does a POST whose params
        // are empty.
        when {
            "GET" == method -> {
                performGet(url!!)
                // Clearing the arguments makes a later readArguments return early.
                requireArguments().clear()
            }
            "POST" == method && viewModel.params.isNotEmpty() -> {
                performPost(url!!, viewModel.params)
                requireArguments().clear()
            }
            else -> kirk.log(
                ErrorEventFactory.createErrorEvent(
                    "FlowStateless",
                    "6",
                    "onStart $url - $method"
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Change SoftKeyboard layout to adjust more on transparent bottom sheet
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)


        //Transparent sheet background; the error state switches it to white
        setSheetBackground(com.renvalio.app.design.R.color.transparent)

        // Sets this fragment as the cancel listener so that onCancel runs; showErrorState replaces
        // it.
        requireDialog().setOnCancelListener(this)
        setupActionListener()

        // Resets analytics defaults each time the view is created.
        analytics.resetEventDefaults()

        // Arguments must be read before observing and before the displayData check below.
        readArguments()

        // Observes with the fragment as lifecycle owner; every state change goes through
        // handleState.
        viewModel.flowState.observe(this) { handleState(it) }

        val displayData = viewModel.displayData
        //We saved it we just render it
        if (displayData != null) {
            // Redisplays a step that is already held, without a network request.
            viewModel.showHelpContent(displayData, viewModel.responseType, viewModel.modals)
        } else {
            viewModel.retry()
        }
    }

    companion object {
        // Dialog Config params
        const val REQUEST_KEY_HELP_FLOW = "CHAPI_FLOW"
        const val RESULT_KEY_CANCEL = "RESULT_KEY_CANCEL"
        const val RESULT_KEY_ORDER_UPDATE = "RESULT_KEY_ORDER_UPDATE"

        // Fragment args
        private const val ARG_URL = "ARG_URL"
        private const val ARG_METHOD = "ARG_METHOD"
        private const val ARG_DATA = "ARG_DATA"
        private const val ARG_FLOW_STEP = "ARG_FLOW_STEP"

        /**
         * Programmatically creates a new instance
         * @param url The url to fetch data from
         * @param method The HttpMethod inside a String
         */
        @JvmStatic
        fun create(
            url: String,
            method: String
        ): GarleRenApiFlowFragment {
            // Passes no data, so ARG_DATA is never set.
            return createWithData(url, method)
        }

        /**
         * Programmatically creates a new instance
         * @param url The url to fetch data from
         * @param method The HttpMethod inside a String
         * @param data Extra data to post optionally if the method used is POST
         */
        @JvmStatic
        fun createWithData(
            url: String,
            method: String,
            data: Any? = null
        ): GarleRenApiFlowFragment {
            return GarleRenApiFlowFragment().apply {
                Bundle().apply {
                    putString(ARG_URL, url)
                    putString(ARG_METHOD, method)
                    // Data is stored as JSON only when it is non-null; readArguments parses it
                    // back as DataWrapper.
                    data?.let {
                        putString(
                            ARG_DATA,
                            DateGsonAdapters.configure(GsonBuilder()).create()
                                .toJson(data)
                        )
                    }
                }.let { arguments = it }
            }
        }

        /**
         * Programmatically creates a new instance for showing a flow from a step already
         * fetched with the API
         * @param flowStep The flowStep to show
         */
        @JvmStatic
        fun createFromStep(
            flowStep: StepResponse
        ): GarleRenApiFlowFragment {
            return GarleRenApiFlowFragment().apply {
                Bundle().apply {
                    // Only ARG_FLOW_STEP is set, so the view model gets no URL or method, and
                    // onStart logs instead of loading.
                    putString(
                        ARG_FLOW_STEP,
                        DateGsonAdapters.configure(GsonBuilder()).create()
                            .toJson(flowStep)
                    )
                }.let { arguments = it }
            }
        }
    }
}
