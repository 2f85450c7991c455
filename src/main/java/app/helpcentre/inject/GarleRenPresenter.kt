/*
 * Turns a loaded help-centre state into calls on GarleRenView, picking one of two render paths by
 * whether the second experiment is enabled. Both paths reset the view, show order details and
 * status, build the order action list, then the FAQ sections and contact actions, and end with
 * showContent. Variant checks are re-read from the experiments on every call. A companion EnumMap
 * turns action types into contact buttons.
 */
package app.helpcentre.inject

import android.content.res.Resources
import androidx.annotation.ColorRes
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.country.config.CustomerServiceConfig
import app.auth.SessionProvider
import app.helpcentre3.ButtonEvent
import app.helpcentre3.GarleRenAction
import app.helpcentre5.ContactOptions.ContactButton
import app.order.display.OrderStatusPredicates
import app.presentation.view.HelpCentreContent
import app.presentation.view.HelpCentreContent.Success as ContentSuccess
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExp2Experiment
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExp2Experiment.HelpcentreExp2Variant
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment.HelpcentreVariant
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.garleren.ActionType
import com.renvalio.helpcentre.model.garleren.ButtonVariant
import app.result.EitherFactory
import app.result.Result2
import helpcentre.content.Section
import orders.history.ErrorType
import java.util.EnumMap

/**
 * Fills a GarleRenView from a loaded help-centre state. Which parts show depends on two
 * experiments, with the second experiment taking precedence over the first.
 */
public class GarleRenPresenter(
    public val view: GarleRenView,
    private val resources: Resources,
    private val feature: HelpcentreGuidingAutomationTopExperiment,
    private val featureExp2: HelpcentreGuidingAutomationTopExp2Experiment,
    orderStatusUtils: OrderStatusPredicates,
    public val customerServiceConfig: CustomerServiceConfig,
    private val authStateProvider: SessionProvider
) {

    /**
     * Only a Success state is rendered; every other state returns without touching the view.
     */
    fun render(uiState: HelpCentreContent) {
        when (uiState) {
            is ContentSuccess -> {
                if (featureExp2.isEnabled) renderSuccessWithFlag(uiState) else renderSuccess(uiState)
            }

            else -> Unit
        }
    }

    /**
     * Path used while the second experiment is enabled: order status and order actions appear only
     * for a signed-in user whose order result is a Success; otherwise the empty state takes their
     * place. Sections, actions and showContent follow in every case.
     */
    private fun renderSuccessWithFlag(content: ContentSuccess) {
        view.reset()
        view.showOrderDetails(content.customisation.orderHelp.orderDetails)
        if (authStateProvider.isAuthenticated()) {
            view.showLoading()
            val isVdfOrder = handleOrderResult(content.order)
            if (isVdfOrder) {

                // The value named isStatePermanentFailure comes from EitherFactory.isSuccess on
                // the order result and decides below whether the order details action and header
                // appear.
                val isStatePermanentFailure = EitherFactory.isSuccess(content.order)
                val garleRenAction =
                    content.customisation.orderHelp.orderActions ?: listOf()

                showOrderSections(
                    isStatePermanentFailure,
                    garleRenAction,
                    content.customisation.orderHelp.orderDetailsAction,
                    content.sectionList
                )
            } else {
                view.showEmptyState()
            }
        } else {
            view.showLoading()
            view.showEmptyState()
        }
        showSections(content.sectionList)
        updateActions(content.customisation.actions)
        view.showContent()
    }

    /**
     * Path used while the second experiment is disabled: the order sections are built whatever the
     * order result or sign-in state, and showLoading comes only just before showContent.
     */
    private fun renderSuccess(content: ContentSuccess) {
        view.reset()
        view.showOrderDetails(content.customisation.orderHelp.orderDetails)
        handleOrderResult(content.order)
        val isStatePermanentFailure = EitherFactory.isSuccess(content.order)

        showOrderSections(
            isStatePermanentFailure,
            content.customisation.orderHelp.orderActions ?: listOf(),
            content.customisation.orderHelp.orderDetailsAction,
            content.sectionList
        )

        showSections(content.sectionList)
        updateActions(content.customisation.actions)
        view.showLoading()
        view.showContent()
    }

    /**
     * Variants B and C hide contact actions outright. Otherwise each action type found in
     * actionTypeMap adds its button to a set, so duplicates collapse and unmapped types drop out:
     * CALL, CALL and FAQ give {TELEPHONY}. The full action list still goes to both view calls.
     */
    private fun updateActions(actions: List<GarleRenAction>) {
        if (isVariantB() || isVariantC()) {
            view.hideActions()
            return
        }
        if (actions.isEmpty()) {
            view.hideActions()
        } else {
            val contactOptions = HashSet<ContactButton>()
            actions.forEach {
                if (actionTypeMap.containsKey(it.type)) {
                    contactOptions.add(actionTypeMap[(it.type)]!!)
                }
            }

            view.showActionDetails(actions)
            view.showActionsWithBrands(actions, contactOptions)
        }
    }

    /**
     * Variant A shows the section list or a no-sections state; variants B and C show instead one
     * secondary FAQ button, labelled from R.string.label_help_with_something_else, that reports an
     * engagement click. With no variant nothing is shown.
     */
    private fun showSections(sections: List<Section>) {
        when {
            isVariantA() -> {
                if (sections.isEmpty()) {
                    view.showNoSections()
                } else {
                    view.showSectionList(sections)
                    view.showSectionsContent()
                }
            }

            (isVariantB() || isVariantC()) -> {
                val actionType = ActionType.FAQ
                view.showActionButton(
                    GarleRenAction(
                        actionType.name,
                        resources.getString(R.string.label_help_with_something_else),
                        emptyList(),
                        emptyList(),
                        actionType,
                        ButtonVariant.SECONDARY,
                        "",
                        "",
                        null,
                        null,
                        null,
                        ButtonEvent(
                            "engagement",
                            "click_help_with_something_else",
                            null,
                            null
                        ),
                        null,
                        null
                    )
                )
            }
        }
    }

    /**
     * Returns true only for a Success result, after showing the order and colouring its status; a
     * Failure hides the status and returns false, which the flagged path treats as no order to act
     * on.
     */
    private fun handleOrderResult(result: Result2<ErrorType, Order>): Boolean {
        return when (result) {
            is Result2.Failure -> {
                view.hideOrderStatus()
                false
            }
            is Result2.Success -> {
                val order = result.value
                view.showOrderStatus(order)

                val toColor = getStatusColor(OrderStatus.fromValue(order.statusInfo.status))
                view.setStatusColor(toColor)
                true
            }
        }
    }

    /**
     * Puts the details action first, only when the flag is true and the action exists, then every
     * order action. Example: flag true, a details action and two order actions give three entries
     * with the order header; flag false and no order actions give the empty state. Under variant B
     * the first section whose id is in highLevelFaqSectionIds is shown alone under a renamed
     * title, or none if nothing matches.
     */
    private fun showOrderSections(
        isStatePermanentFailure: Boolean,
        orderActions: List<GarleRenAction>,
        orderDetailsAction: GarleRenAction?,
        sections: List<Section>
    ) {
        val orderStatusDetails = mutableListOf<GarleRenAction>()
        if (isStatePermanentFailure && orderDetailsAction != null) {
            orderStatusDetails.add(orderDetailsAction)
            view.showOrderHeader()
        } else {
            view.showNoOrderHeader()
        }

        orderStatusDetails.addAll(orderActions)

        if (orderStatusDetails.isEmpty()) {
            view.showEmptyState()
        } else {
            view.showOrderActions(orderStatusDetails)
        }

        if (isVariantB()) {
            val configuredSection =
                sections.firstOrNull { section ->
                    customerServiceConfig.highLevelFaqSectionIds.contains(section.id)
                }

            configuredSection?.let { section ->
                val tempSection = section.copy(
                    name = resources.getString(R.string.help_label_faq_section_current_order_rename)
                )
                view.showFaqSections(listOf(tempSection))
            }
        }
    }

    /**
     * Settled statuses and UNKNOWN use the primary background colour, in-progress statuses use
     * brand blue. The when has no else branch, so a new OrderStatus value must be placed in one
     * group before this compiles.
     */
    @ColorRes
    private fun getStatusColor(orderStatus: OrderStatus): Int {
        return when (orderStatus) {
            OrderStatus.ASSUMED_COMPLETED,
            OrderStatus.DELIVERED,
            OrderStatus.COMPLETED,
            OrderStatus.CANCELED,
            OrderStatus.DECLINED,
            OrderStatus.UNKNOWN -> com.renvalio.app.design.R.color.background_primary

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
            OrderStatus.PROCESSING -> com.renvalio.app.design.R.color.brand_blue
        }
    }

    private fun isVariantA() =
        (featureExp2.isEnabled && featureExp2.resolveVariant() == HelpcentreExp2Variant.VARIANT_A) ||
            (!featureExp2.isEnabled && feature.isEnabled && feature.resolveVariant() ==
                HelpcentreVariant.VARIANT_A)

    private fun isVariantB() =
        (featureExp2.isEnabled && featureExp2.resolveVariant() == HelpcentreExp2Variant.VARIANT_B) ||
            (
                !featureExp2.isEnabled && feature.isEnabled && feature.resolveVariant() ==
                    HelpcentreVariant.VARIANT_B
                )

    /**
     * Only the second experiment has a variant C, so this is false whenever that experiment is
     * disabled.
     */
    private fun isVariantC() =
        (featureExp2.isEnabled && featureExp2.resolveVariant() == HelpcentreExp2Variant.VARIANT_C)

    companion object {
        // Maps the four contact action types to their contact buttons; any other ActionType has no
        // entry and is skipped by updateActions.
        private val actionTypeMap: MutableMap<ActionType, ContactButton> =
            EnumMap(ActionType::class.java)

        init {
            actionTypeMap[ActionType.CHATBOT] = ContactButton.BOT
            actionTypeMap[ActionType.LIVECHAT] = ContactButton.LIVECHAT
            actionTypeMap[ActionType.MAIL] = ContactButton.EMAIL
            actionTypeMap[ActionType.CALL] = ContactButton.TELEPHONY
        }
    }
}
