/*
 * Shows a help centre screen with a status card for one order, self-serve actions, FAQ sections
 * and a contact block of action buttons. Dagger fills the injected fields in onAttach.
 * onViewCreated then builds a GarleRenPresenter, which is given this fragment as its view, and
 * hands it every HelpCentreContent the activity-scoped view model emits. The GarleRenView
 * overrides show, hide and fill the layout's containers, and the shared action handler reads the
 * modals and parent fragment this fragment sets on it. Help flow results under the key CHAPI_FLOW
 * can clear the view model's order filter, and so can the notification handler's callback.
 */
package com.renvalio.helpcentre.ui.helpcentre

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.auth.SessionProvider
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.checkout.di4.AuthenticatedDispatcher
import app.checkout.di4.HelpDispatcher
import app.dagger.helpcentre.HelpCentreComponent
import app.helpcentre.HelpCentreResultHandler
import app.helpcentre.binding.ArticleSectionBinding
import app.helpcentre.binding.OrderDetailsBinding
import app.helpcentre.inject.GarleRenPresenter
import app.helpcentre.inject.GarleRenView
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre.view2.LegacyViewHelper
import app.helpcentre3.GarleRenAction
import app.helpcentre3.StepResponse
import app.helpcentre5.ContactOptions
import app.helpcentre7.HelpCentreIntentCreator
import app.navigation2.Navigator
import app.order.display.OrderDueTimeFormatter
import app.order.display.OrderStatusPredicates
import app.presentation.view.HelpCentreContent
import app.presentation.view.HelpCentreLegacyViewModel
import app.push.MessagingChannel
import analytics.help.HelpCentreAnalytics
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExp2Experiment
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.OrderStatusFormatter
import com.renvalio.helpcentre.model.garleren.ActionType
import com.renvalio.helpcentre.pushnotification.HelpNotificationHandler
import com.renvalio.utilities.ui.viewBinding
import helpcentre.content.Section
import helpcentre.ui.HelpCentreActionHandler
import java.time.format.FormatStyle
import java.util.HashSet
import javax.inject.Inject
import dateformat.DateFormatter
import views.hide
import views.show
import core.managedComponent

/**
 * Renders the help centre layout as a GarleRenView and turns row clicks into analytics events plus
 * article screens or dispatched actions.
 */
class HelpCentreFragment : Fragment(R.layout.fragment_help_centre), GarleRenView {

    @Inject lateinit var helpConfiguration: HelpCentreContract
    @Inject lateinit var helpCentreAnalytics: HelpCentreAnalytics
    @Inject lateinit var helpGuidingAutomationTopFeature: HelpcentreGuidingAutomationTopExperiment
    @Inject lateinit var helpGuidingAutomationTopExp2Feature: HelpcentreGuidingAutomationTopExp2Experiment
    @Inject lateinit var actionListenerHandler: HelpCentreActionHandler
    @Inject lateinit var helpCentreIntentCreator: HelpCentreIntentCreator
    @Inject lateinit var orderStatusUtils: OrderStatusPredicates
    @Inject lateinit var orderWrapperResourceProvider: OrderStatusFormatter
    @Inject lateinit var helpDispatcher: HelpDispatcher
    @Inject lateinit var authStateProvider: SessionProvider
    @Inject lateinit var orderTimeBandHelper: OrderDueTimeFormatter
    @Inject lateinit var authenticatedDispatcher: AuthenticatedDispatcher
    @Inject lateinit var loginActivityResultDelegate: HelpCentreResultHandler
    @Inject lateinit var navigator: Navigator

    /**
     * Scoped to the host activity through activityViewModels, so other fragments of that activity
     * see the same content and order filter.
     */
    private val viewModel: HelpCentreLegacyViewModel by activityViewModels()

    private val managedComponent: HelpCentreComponent by managedComponent { HelpCentreComponent.create() }
    private val binding: OrderDetailsBinding by viewBinding(OrderDetailsBinding::bind)

    /**
     * Rows added by showFaqSections land here. The click is tracked before the article screen is
     * started from the host activity.
     */
    private fun onSelfServeSectionClick(section: Section, @Suppress("UNUSED_PARAMETER") view: View) {
        helpCentreAnalytics.trackArticleSectionClick(section)
        requireActivity().startActivity(helpCentreIntentCreator.createArticleSectionIntent(requireContext(), section))
    }

    /**
     * Logs the action's button event only when it has one, then hands the action to the shared
     * handler. That handler's modals come from showOrderDetails and its parent fragment from
     * onViewCreated.
     */
    private fun onActionClick(action: GarleRenAction, @Suppress("UNUSED_PARAMETER") view: View) {
        action.buttonEvent?.let { helpCentreAnalytics.logEventModel(it) }
        GarleRenAction.dispatchAction(actionListenerHandler, action)
    }

    /**
     * Rows added by showSectionList land here. The behaviour matches the self-serve handler, but
     * the entry point is kept separate.
     */
    private fun onFaqSectionClick(section: Section, @Suppress("UNUSED_PARAMETER") view: View) {
        helpCentreAnalytics.trackArticleSectionClick(section)
        requireActivity().startActivity(helpCentreIntentCreator.createArticleSectionIntent(requireContext(), section))
    }

    /**
     * A lone MAIL action that carries query types gets no message; any other list gets the built
     * contact text. For example, one MAIL action with a non-empty queryTypes gives "", while a
     * MAIL action plus a second action gives the contact text.
     */
    private fun buildOptionsText(actions: List<GarleRenAction>, optionSet: HashSet<ContactOptions.ContactButton>): String {
        return if (actions.size == 1 && actions[0].type == ActionType.MAIL && actions[0].queryTypes.isNotEmpty()) {
            ""
        } else {
            ContactOptions.buildContactText(optionSet, resources, helpConfiguration)
        }
    }

    /**
     * Orders still in progress show an ETA from orderTimeBandHelper. Finished, cancelled, declined
     * and UNKNOWN orders show their status date in short form.
     */
    private fun getOrderSubtitle(order: Order): String {
        // The when is used as an expression, so any new OrderStatus value must be added to one of
        // the two branches before this compiles.
        val subtitle = when (OrderStatus.fromValue(order.statusInfo.status)) {
            OrderStatus.ON_ITS_WAY,
            OrderStatus.ACCEPTED,
            OrderStatus.ASSIGNING_DRIVER,
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_CUSTOMER,
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.DUE_DATE_DELAYED,
            OrderStatus.PRE_ORDER_PENDING,
            OrderStatus.ORDER_READY,
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.DRIVER_AT_RESTAURANT,
            OrderStatus.PROCESSING -> orderTimeBandHelper.getEtaText(order)
            OrderStatus.ASSUMED_COMPLETED,
            OrderStatus.DELIVERED,
            OrderStatus.COMPLETED,
            OrderStatus.CANCELED,
            OrderStatus.DECLINED,
            OrderStatus.UNKNOWN -> DateFormatter.formatDate(order.statusInfo.date, FormatStyle.SHORT)
        }
        return subtitle
    }

    /**
     * The search menu appears when either experiment resolves to VARIANT_A. Both are checked with
     * ||, so the second is only resolved when the first is not VARIANT_A.
     */
    private fun shouldShowMenu(): Boolean {
        return helpGuidingAutomationTopFeature.resolveVariant() == HelpcentreGuidingAutomationTopExperiment.HelpcentreVariant.VARIANT_A ||
            helpGuidingAutomationTopExp2Feature.resolveVariant() == HelpcentreGuidingAutomationTopExp2Experiment.HelpcentreExp2Variant.VARIANT_A
    }

    /**
     * Handles results from both fragment managers. The help screen is tracked again on each
     * result, but the order filter is cleared only when the flag RESULT_KEY_ORDER_UPDATE is
     * present and true.
     */
    private fun onChapiResult(@Suppress("UNUSED_PARAMETER") requestKey: String, bundle: Bundle) {
        helpCentreAnalytics.trackHelpScreen(helpConfiguration.isContactAllowed())

        if (bundle.getBoolean("RESULT_KEY_ORDER_UPDATE", false)) {
            viewModel.clearOrderFilter()
        }
    }

    private fun handleHelpCentreData(dataResultHandler: GarleRenPresenter, content: HelpCentreContent) {
        dataResultHandler.render(content)
    }

    /**
     * Appends one tappable row per section to the FAQ container without clearing it first; reset
     * removes these rows again.
     */
    override fun showSectionList(sectionList: List<Section>) {
        binding.faqActionContainer.show()
        sectionList.forEach { section ->
            ArticleSectionBinding.inflate(LayoutInflater.from(requireContext()), binding.faqActionContainer, true).sectionText.apply {
                text = section.name
                setOnClickListener { onFaqSectionClick(section, it) }
            }
        }
    }

    override fun showNoSections() {
        binding.faqActionContainer.hide()
    }

    /**
     * Hides the restaurant call label through showOrderHeader and removes the self-serve block
     * along with its title.
     */
    override fun showEmptyState() {
        showOrderHeader()
        binding.selfServeActionContainer.hide()
        binding.selfServeActionTitle.hide()
    }

    /**
     * Stores the modals on the shared action handler, which reads them when later action clicks
     * are dispatched.
     */
    override fun showOrderDetails(modals: Map<String, StepResponse>) {
        actionListenerHandler.modals = modals
    }

    override fun showLoading() {
        binding.cardOrderContainer.show()
        binding.cardLogin.loginBlock.hide()
    }

    override fun showActionButton(action: GarleRenAction) {
        binding.faqActionContainer.show()
        // The row is attached to the end of the FAQ container, after any section rows already
        // there.
        ArticleSectionBinding.inflate(LayoutInflater.from(requireContext()), binding.faqActionContainer, true).sectionText.apply {
            text = action.title
            setOnClickListener { onActionClick(action, it) }
        }
    }

    override fun hideOrderStatus() {
        binding.cardOrderContainer.hide()
    }

    /**
     * Clears the self-serve container first, so repeated calls replace the buttons instead of
     * stacking them.
     */
    override fun showOrderActions(actions: List<GarleRenAction>) {
        binding.selfServeActionContainer.removeAllViews()
        actions.forEach { action ->
            LegacyViewHelper.addActionButton(binding.selfServeActionContainer, 1, action, helpCentreAnalytics, actionListenerHandler)
        }
        binding.selfServeActionContainer.show()
        binding.selfServeActionTitle.show()
    }

    /**
     * Forces onCreateOptionsMenu to run again, which re-checks shouldShowMenu.
     */
    override fun showSectionsContent() {
        requireActivity().invalidateOptionsMenu()
    }

    override fun showOrderHeader() {
        binding.labelJeCallRestaurant.hide()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        managedComponent.injectHelpCentreFragment(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginActivityResultDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both listeners use the same key and the same handler, so a result reaches onChapiResult
        // whichever manager delivers it.
        childFragmentManager.setFragmentResultListener("CHAPI_FLOW", this) { requestKey, bundle -> onChapiResult(requestKey, bundle) }
        // the help flows the action handler starts are added to this fragment's parent manager and answer there
        parentFragmentManager.setFragmentResultListener("CHAPI_FLOW", this) { requestKey, bundle -> onChapiResult(requestKey, bundle) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first stops the menu entries from doubling when the menu is rebuilt after
        // invalidateOptionsMenu.
        menu.clear()
        if (shouldShowMenu()) {
            inflater.inflate(R.menu.menu_helpcentre, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only the FAQ search item is consumed here; every other item goes on to the superclass.
        if (id == R.StubIds.menu_search_faq) {
            helpDispatcher.openHelpFaqList(requireActivity())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Tracks the help screen each time the fragment becomes visible, with the current
        // contact-allowed flag.
        helpCentreAnalytics.trackHelpScreen(helpConfiguration.isContactAllowed())
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Needed so the fragment's onCreateOptionsMenu and onOptionsItemSelected are called.
        setHasOptionsMenu(true)
        actionListenerHandler.parentFragment = this
        // Gives the login result handler the view model before any forwarded onActivityResult can
        // reach it.
        loginActivityResultDelegate.setState(viewModel)
        // Rebuilt each time the view is created. It lives only as long as the observer below,
        // which is tied to the view lifecycle.
        val dataResultHandler = GarleRenPresenter(
            this,
            resources,
            helpGuidingAutomationTopFeature,
            helpGuidingAutomationTopExp2Feature,
            orderStatusUtils,
            helpConfiguration.customerServiceConfig,
            authStateProvider
        )

        viewModel.content.observe(viewLifecycleOwner) { content -> handleHelpCentreData(dataResultHandler, content) }
        // Runs in the view lifecycle scope, so it stops when the view is destroyed, and each
        // callback clears the order filter.
        HelpNotificationHandler(MessagingChannel).start(viewLifecycleOwner.lifecycleScope) {
            viewModel.clearOrderFilter()
        }
    }

    override fun showContent() {
        binding.containerError.errorFrameContainer.hide()
        binding.containerContent.show()
        binding.containerProgress.hide()
    }

    override fun showNoOrderHeader() {
        binding.labelJeCallRestaurant.show()
    }

    /**
     * The value is passed to setBackgroundResource, so it must be a resource id, not a packed
     * colour int.
     */
    override fun setStatusColor(color: Int) {
        binding.cardOrderContainer.setBackgroundResource(color)
    }

    /**
     * An empty list changes nothing and leaves the self-serve block as it was. Otherwise rows are
     * appended without clearing and shown with no padding.
     */
    override fun showFaqSections(sectionList: List<Section>) {
        if (sectionList.isNotEmpty()) {
            sectionList.forEach { section ->
                ArticleSectionBinding.inflate(LayoutInflater.from(requireContext()), binding.selfServeActionContainer, true).sectionText.apply {
                    text = section.name
                    setPadding(0, 0, 0, 0)
                    setOnClickListener { onSelfServeSectionClick(section, it) }
                }
            }
            binding.selfServeActionContainer.show()
            binding.selfServeActionTitle.show()
        }
    }

    override fun showActionsWithBrands(actions: List<GarleRenAction>, optionSet: HashSet<ContactOptions.ContactButton>) {
        binding.contactBlockMessage.text = buildOptionsText(actions, optionSet)
    }

    override fun hideActions() {
        binding.contactBlockActionContainer.hide()
    }

    /**
     * Adds the buttons to the contact block without clearing it first, so reset is what keeps
     * repeated calls from stacking.
     */
    override fun showActionDetails(actions: List<GarleRenAction>) {
        binding.contactBlockActionContainer.show()
        actions.forEach { action ->
            LegacyViewHelper.addActionButton(binding.contactBlockActionContainer, 1, action, helpCentreAnalytics, actionListenerHandler)
        }
    }

    override fun showOrderStatus(order: Order) {
        binding.cardOrderContainer.show()
        binding.orderRestaurantName.text = order.restaurantInfo.name
        // Combines the order's friendly id with the ETA text or short date from getOrderSubtitle
        // in one label.
        binding.orderNumberDate.text = resources.getString(R.string.help_label_order_number_date, order.friendlyId, getOrderSubtitle(order))
        binding.orderStatus.text = orderWrapperResourceProvider.buildStatusSpannable(order, requireContext())
    }

    override fun reset() {
        // Keeps the first child of the FAQ container and the first two children of the contact block.
        binding.faqActionContainer.removeViews(1, binding.faqActionContainer.childCount - 1)
        binding.contactBlockActionContainer.removeViews(2, binding.contactBlockActionContainer.childCount - 2)
    }
}
