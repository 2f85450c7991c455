/*
 * Turns a step response into the DisplayData subclass that matches the step's type, copying fields
 * from the step's data. Nullable header and title become empty strings, and nullable body, action,
 * item, issue-option and input lists become empty lists, so screens never receive null text or
 * lists there. Every other field is passed through unchanged and may still be null. The when has
 * no else branch and is used as an expression, so it must cover every step type, and a new type
 * needs its own branch here.
 */
package app.helpcentre3

import com.renvalio.helpcentre.model.garleren.ChapiStubType

object DisplayDataMapper {
    /**
     * Reads step.data once and picks the target class from step.type; fields the chosen class has
     * no slot for are dropped.
     */
    fun create(step: StepResponse): DisplayData {
        val data = step.data
        return when(step.type) {
            // Plain text screen with actions; one of the types that also keeps the footer banner.
            ChapiStubType.TEXT_AND_ACTIONS -> DisplayTextAndActionsData(
                iconType = data.iconType,
                header = data.header.orEmpty(),
                title = data.title.orEmpty(),
                body = data.body ?: emptyList(),
                actions = data.actions.orEmpty(),
                footerBanner = data.footerBanner,
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents
            )
            // The additional context value is converted with toMap() into
            // placeholderTextReplacement, the only field this mapper converts instead of copying
            // or defaulting.
            ChapiStubType.ITEM_SELECTION -> DisplayItemSelectionData(
                iconType = data.iconType,
                header = data.header.orEmpty(),
                title = data.title.orEmpty(),
                body = data.body ?: emptyList(),
                items = data.items.orEmpty(),
                actions = data.actions.orEmpty(),
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents,
                placeholderTextReplacement = data.additionalContextControl.toMap()
            )
            // The three single actions for review, calling the restaurant and food safety are
            // passed unchanged and may be null, while the issue options default to an empty list.
            ChapiStubType.BAD_ITEM_ISSUE_SELECTION -> DisplayBadItemIssueSelectionData(
                iconType = data.iconType,
                header = data.header.orEmpty(),
                title = data.title.orEmpty(),
                body = data.body ?: emptyList(),
                issueOptionActions = data.issueOptionActions.orEmpty(),
                leaveReviewAction = data.leaveReviewAction,
                callRestaurantAction = data.callRestaurantAction,
                foodSafetyAction = data.foodSafetyAction,
                actions = data.actions.orEmpty(),
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents
            )
                        // Refund header and amount are copied as they are, with no default
                        // applied.
                        ChapiStubType.COMPENSATION_METHOD_SELECTION -> DisplayCompensationMethodSelectionData(
                iconType = data.iconType,
                header = data.header.orEmpty(),
                title = data.title.orEmpty(),
                body = data.body ?: emptyList(),
                actions = data.actions.orEmpty(),
                refundAmountHeader = data.refundAmountHeader,
                refundAmount = data.refundAmount,
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents
            )
            // Due date header, exact due date and due date range are all copied without defaults,
            // so a screen may get a date, a range, both or neither.
            ChapiStubType.ORDER_STATUS_CHECK -> DisplayOrderStatusCheckData(
                iconType = data.iconType,
                header = data.header.orEmpty(),
                title = data.title.orEmpty(),
                body = data.body ?: emptyList(),
                dueDateHeader = data.dueDateHeader,
                dueDate = data.dueDate,
                dueDateRange = data.dueDateRange,
                actions = data.actions.orEmpty(),
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents
            )
            // Same fields as the text and actions screen plus quitFlowAction, which is copied
            // unchanged.
            ChapiStubType.REQUEST_CSAT -> DisplayRequestCsatData(
                iconType = data.iconType,
                header = data.header.orEmpty(),
                title = data.title.orEmpty(),
                body = data.body ?: emptyList(),
                actions = data.actions.orEmpty(),
                footerBanner = data.footerBanner,
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents,
                quitFlowAction = data.quitFlowAction
            )
            // Both the original and the new due date, the new range and the message with its
            // header are copied without defaults.
            ChapiStubType.LATE_ORDER_UPDATE_RECEIVED -> DisplayLateOrderUpdateData(
                iconType = data.iconType,
                header = data.header.orEmpty(),
                title = data.title.orEmpty(),
                dueDate = data.dueDate,
                newDueDate = data.newDueDate,
                newDueDateRange = data.newDueDateRange,
                message = data.message,
                messageHeader = data.messageHeader,
                body = data.body ?: emptyList(),
                actions = data.actions.orEmpty(),
                footerBanner = data.footerBanner,
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents
            )
            // Has no icon; inputs default to an empty list and stay as raw FormInput values.
            ChapiStubType.INPUT_AND_ACTIONS -> DisplayInputAndActionsData(
                header = data.header.orEmpty(),
                title = data.title.orEmpty(),
                body = data.body ?: emptyList(),
                actions = data.actions.orEmpty(),
                closeButton = data.closeButton,
                event = data.event,
                experimentEvents = data.experimentEvents,
                inputs = data.inputs ?: emptyList()
            )
        }
    }
}
