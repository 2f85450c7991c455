/*
 * Maps each response type to the view class that renders it, wrapping the given View with the
 * shared analytics and action listener. Because the when is an expression with no else branch, it
 * must cover every enum entry, so a new response type needs its own branch here before the code
 * compiles.
 */
package helpcentre.ui

import android.view.View
import analytics.help.HelpCentreAnalytics
import com.renvalio.helpcentre.model.garleren.ChapiStubType

class ResponseViewFactory(private val helpCentreAnalytics: HelpCentreAnalytics, private val actionListener: HelpCentreActions) {

    fun createResponseView(view: View, responseType: ChapiStubType): ResettableView = when(responseType) {
        ChapiStubType.BAD_ITEM_ISSUE_SELECTION -> HelpCentreViewHolder(view, helpCentreAnalytics, actionListener)
        ChapiStubType.COMPENSATION_METHOD_SELECTION -> RefundView(view, helpCentreAnalytics, actionListener)
        ChapiStubType.ITEM_SELECTION -> CheckedItemsView(view, helpCentreAnalytics, actionListener)
        ChapiStubType.LATE_ORDER_UPDATE_RECEIVED -> TimeAndMessageView(view, helpCentreAnalytics, actionListener)
        ChapiStubType.ORDER_STATUS_CHECK -> SubtitleView(view, helpCentreAnalytics, actionListener)
        // REQUEST_CSAT falls back to the generic default view.
        ChapiStubType.REQUEST_CSAT -> DefaultHelpCentreView(view, helpCentreAnalytics, actionListener)
        ChapiStubType.TEXT_AND_ACTIONS -> TextAndActionsHolder(view, helpCentreAnalytics, actionListener)
        ChapiStubType.INPUT_AND_ACTIONS -> TextAreaInputView(view, helpCentreAnalytics, actionListener)
    }

}
