/*
 * Fills a ResettableView from one DisplayData step. render tracks the deep-link event, resets the
 * view, sets the title and close action when the view is a TitleIconView, and then picks a private
 * render method by the concrete DisplayData subtype, casting the view to the matching type. Last,
 * it tracks each experiment event. Body lines are joined with "<br>" and parsed as HTML. Times use
 * the short localized style in the system default zone and show as a start–end range when
 * OrdersTimeBandsPostOrderFeature is enabled and a range is present. clock decides whether a due
 * time has passed.
 */
package helpcentre.ui

import android.text.Spanned
import android.text.TextUtils
import analytics.help.HelpCentreAnalytics
import app.features2.OrdersTimeBandsPostOrderFeature
import app.helpcentre3.DisplayBadItemIssueSelectionData
import app.helpcentre3.DisplayCompensationMethodSelectionData
import app.helpcentre3.DisplayData
import app.helpcentre3.DisplayInputAndActionsData
import app.helpcentre3.DisplayItemSelectionData
import app.helpcentre3.DisplayLateOrderUpdateData
import app.helpcentre3.DisplayOrderStatusCheckData
import app.helpcentre3.DisplayRequestCsatData
import app.helpcentre3.DisplayTextAndActionsData
import com.renvalio.app.design.R
import com.renvalio.helpcentre.model.garleren.CheckedItem
import html.HtmlUtil
import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class HelpCentreDisplayRenderer(
    private val helpCentreAnalytics: HelpCentreAnalytics,
    private val clock: Clock,
    private val ordersTimeBandsPostOrderFeature: OrdersTimeBandsPostOrderFeature,
) {

    /**
     * Binds issue options first. If leaveReviewAction is present, it is bound and clearActions
     * runs right after it; the food-safety, call-restaurant and general actions are bound after
     * that point.
     */
    private fun renderBasic(
        helpCentreViewHolder: HelpCentreViewHolder,
        data: DisplayBadItemIssueSelectionData,
    ) {
        // An empty body leaves the message untouched, which after render's reset() means no
        // message.
        if (data.body.isNotEmpty()) {
            // For example, body ["Sorry", "Pick one"] becomes "Sorry<br>Pick one", which shows as
            // two lines.
            val message: Spanned = HtmlUtil.fromHtml(TextUtils.join("<br>", data.body))
            helpCentreViewHolder.setMessageSpanned(message)
            helpCentreViewHolder.setMessageBackground(R.color.transparent)
        }

        helpCentreViewHolder.addActions(data.issueOptionActions, 1, true)

        data.leaveReviewAction?.let {
            helpCentreViewHolder.bindAction(it, 1)
            helpCentreViewHolder.clearActions()
        }

        data.foodSafetyAction?.let {
            helpCentreViewHolder.bindAction(it, 1)
        }

        data.callRestaurantAction?.let {
            helpCentreViewHolder.bindAction(it, 1)
        }

        helpCentreViewHolder.bindActions(data.actions, 1)
    }

    private fun renderTwoButton(
        refundView: RefundView,
        data: DisplayCompensationMethodSelectionData,
    ) {
        if (data.body.isNotEmpty()) {
            val message: Spanned = HtmlUtil.fromHtml(TextUtils.join("<br>", data.body))
            refundView.setMessageSpanned(message)
            refundView.setMessageBackground(R.color.transparent)
        }

        // This step type needs both refundAmountHeader and refundAmount; the !! assertions throw
        // NullPointerException if either is null.
        refundView.setRefundAmount(data.refundAmountHeader!!, data.refundAmount!!)
        refundView.bindActions(data.actions, 1)
    }

    private fun renderList(
        textAreaInputView: TextAreaInputView,
        data: DisplayInputAndActionsData,
    ) {
        if (data.body.isNotEmpty()) {
            val message: Spanned = HtmlUtil.fromHtml(TextUtils.join("<br>", data.body))
            textAreaInputView.setMessageSpanned(message)
            textAreaInputView.setMessageBackground(R.color.transparent)
        }

        textAreaInputView.bindActions(data.actions, 1)

        // Form inputs are bound one by one in list order after the actions.
        data.inputs.forEach {
            textAreaInputView.bindFormInput(it)
        }
    }

    private fun renderCheckList(
        checkedItemsView: CheckedItemsView,
        data: DisplayItemSelectionData,
        items: List<CheckedItem>,
    ) {
        // The server items are bound together with the user's earlier selection, which render
        // takes from the "items" entry of its data map.
        checkedItemsView.bindItems(data.items, items, data.placeholderTextReplacement)

        // The block passed here calls validateItems with the same placeholder replacement used
        // when binding the items.
        checkedItemsView.bindActions(data.actions, 1) {
            checkedItemsView.validateItems(data.placeholderTextReplacement)
        }

        // Runs after both items and actions are bound, so button state reflects the bound items.
        checkedItemsView.updateButtonsEnabled()

        if (data.body.isNotEmpty()) {
            val message: Spanned = HtmlUtil.fromHtml(TextUtils.join("<br>", data.body))
            checkedItemsView.setMessageSpanned(message)
            checkedItemsView.setMessageBackground(R.color.transparent)
        }
    }

    private fun renderOrderTime(
        orderTimeView: TimeAndMessageView,
        data: DisplayLateOrderUpdateData,
    ) {
        orderTimeView.bindActions(data.actions, 1)

        // The range is shown only when the feature is on and newDueDateRange is non-null.
        // Otherwise newDueDate is shown if present, and if both are missing no time header is set.
        if (ordersTimeBandsPostOrderFeature.isEnabled() && data.newDueDateRange != null) {
            renderTimeRange(orderTimeView, data)
        } else {
            // withZone converts the instant before formatting; for example, 18:30Z with a system
            // zone of UTC+1 and a US locale shows "7:30 PM".
            data.newDueDate?.let { newDueDate ->
                val formatted: String =
                    DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                        .withZone(ZoneId.systemDefault()).format(newDueDate)
                orderTimeView.showTimeHeader(formatted)
            }
        }

        // A null or empty header and a null or empty message are each skipped independently.
        data.messageHeader?.let {
            if (it.isNotEmpty()) {
                orderTimeView.showMessage(it)
            }
        }

        data.message?.let {
            if (it.isNotEmpty()) {
                orderTimeView.setMessageBody(it)
                // Unlike the other steps, the message here gets a rounded box background rather
                // than a transparent one.
                orderTimeView.setMessageBackground(R.drawable.bg_rounded_box_8dp_radius)
            }
        }
    }

    private fun renderTimeRange(
        orderTimeView: TimeAndMessageView,
        data: DisplayLateOrderUpdateData,
    ) {
        // ZonedDateTime.parse needs ISO-8601 text with an offset or zone, such as
        // "2024-01-01T18:30:00Z"; any other format throws DateTimeParseException.
        data.newDueDateRange?.let { dueRange ->
            val startDueDateTime = ZonedDateTime.parse(dueRange.start)
            val endDueDateTime = ZonedDateTime.parse(dueRange.end)

            val startTime = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                .withZone(ZoneId.systemDefault()).format(startDueDateTime)

            val endTime = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                .withZone(ZoneId.systemDefault()).format(endDueDateTime)

            // Joins the two times with an en dash, for example "7:30 PM – 7:45 PM".
            orderTimeView.showTimeHeader("$startTime \u2013 $endTime")
        }
    }

    private fun renderDueDate(view: SubtitleView, data: DisplayOrderStatusCheckData) {
        // The subtitle is set even when dueDateHeader is empty, and unlike body it is not guarded
        // by an emptiness check.
        val subtitle: Spanned = HtmlUtil.fromHtml(TextUtils.join("<br>", data.dueDateHeader))
        view.showSubtitle(subtitle)

        if (ordersTimeBandsPostOrderFeature.isEnabled() && data.dueDateRange != null) {
            renderDueDateRange(data, view)
        } else {
            data.dueDate?.let { orderDueTime ->
                val localDueTime = orderDueTime.withZoneSameInstant(ZoneId.systemDefault())

                val formatted: String =
                    DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(localDueTime)
                view.showTimeHeader(formatted)

                // The header is greyed out only when the due time is strictly before the clock's
                // instant; an equal instant still counts as on time.
                if (localDueTime.isBefore(clock.instant().atZone(ZoneId.systemDefault()))) {
                    view.disableTimeHeader()
                }
            }
        }

        if (data.body.isNotEmpty()) {
            val message: Spanned = HtmlUtil.fromHtml(TextUtils.join("<br>", data.body))
            view.setMessageSpanned(message)
            view.setMessageBackground(R.color.transparent)
        }

        view.bindActions(data.actions, 1)
    }

    /**
     * Only the end of the range decides whether the header is disabled, so a window that has
     * started but not yet ended stays enabled.
     */
    private fun renderDueDateRange(data: DisplayOrderStatusCheckData, view: SubtitleView) {
        data.dueDateRange?.let { dueRange ->
            val formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

            val startDueDateTime = ZonedDateTime.parse(dueRange.start)
            val endDueDateTime = ZonedDateTime.parse(dueRange.end)

            val startDueTime = startDueDateTime.withZoneSameInstant(ZoneId.systemDefault())
            val endDueTime = endDueDateTime.withZoneSameInstant(ZoneId.systemDefault())

            val startTimeFormatted: String = formatter.format(startDueTime)
            val endTimeFormatted: String = formatter.format(endDueTime)
            view.showTimeHeader("$startTimeFormatted \u2013 $endTimeFormatted")

            if (endDueTime.isBefore(clock.instant().atZone(ZoneId.systemDefault()))) {
                view.disableTimeHeader()
            }
        }
    }

    /**
     * This is the only step that binds actions with 0 instead of 1, and it sets the message
     * without checking whether body is empty.
     */
    private fun renderNote(helpCentreView: DefaultHelpCentreView, data: DisplayRequestCsatData) {
        helpCentreView.bindActions(data.actions, 0)

        val message: Spanned = HtmlUtil.fromHtml(TextUtils.join("<br>", data.body))
        helpCentreView.setMessageSpanned(message)
        helpCentreView.setMessageBackground(R.color.transparent)
    }

    private fun renderTitled(
        textAndActionsHolder: TextAndActionsHolder,
        data: DisplayTextAndActionsData,
    ) {
        textAndActionsHolder.setIcon(data.iconType)
        textAndActionsHolder.bindActions(data.actions, 1)

        if (data.body.isNotEmpty()) {
            val message: Spanned = HtmlUtil.fromHtml(TextUtils.join("<br>", data.body))
            textAndActionsHolder.setMessageSpanned(message)
            textAndActionsHolder.setMessageBackground(R.color.transparent)
        }

        // A missing footer banner is hidden explicitly rather than left as it was.
        if (data.footerBanner == null) {
            textAndActionsHolder.hideBanner()
        } else {
            textAndActionsHolder.setBanner(data.footerBanner)
        }
    }

    fun render(
        view: ResettableView,
        displayData: DisplayData,
        data: Map<String, Any?>,
    ) {
        // The deep-link event is tracked before reset, so it is recorded even if a later cast
        // throws.
        helpCentreAnalytics.trackDeepLink(displayData.event)
        view.reset()

        // Title and close action depend only on the view's type, not on the DisplayData subtype.
        if (view is TitleIconView) {
            view.setTitle(displayData.header)

            if (displayData.closeAction == null) {
                view.hideSecondaryButtons()
            } else {
                view.setQuitAction(displayData.closeAction!!)
            }
        }

        when (displayData) {
            is DisplayBadItemIssueSelectionData -> {
                // Each branch casts the view to its matching type; a caller pairing data with the
                // wrong view gets a ClassCastException.
                val basicView = view as HelpCentreViewHolder
                renderBasic(basicView, displayData)
            }

            is DisplayCompensationMethodSelectionData -> {
                view as RefundView
                renderTwoButton(view, displayData)
            }

            is DisplayItemSelectionData -> {
                view as CheckedItemsView
                // The cast does not check element types; a list of other objects fails only when
                // an element is used as a CheckedItem.
                @Suppress("UNCHECKED_CAST")
                val userSelected: List<CheckedItem> =
                    (
                        if (data.containsKey("items")) {
                            data["items"] as List<CheckedItem>
                        } else {
                            emptyList()
                        }
                    )
                renderCheckList(view, displayData, userSelected)
            }

            is DisplayLateOrderUpdateData -> {
                view as TimeAndMessageView
                renderOrderTime(view, displayData)
            }

            is DisplayOrderStatusCheckData -> {
                view as SubtitleView
                renderDueDate(view, displayData)
            }

            is DisplayRequestCsatData -> {
                view as DefaultHelpCentreView
                renderNote(view, displayData)
            }

            is DisplayTextAndActionsData -> {
                view as TextAndActionsHolder
                renderTitled(view, displayData)
            }

            is DisplayInputAndActionsData -> {
                view as TextAreaInputView
                renderList(view, displayData)
            }

            else -> {}
        }

        // Experiment events are tracked after the view is filled, in list order.
        displayData.experimentEvents.forEach {
            helpCentreAnalytics.trackExperiment(it)
        }
    }
}
