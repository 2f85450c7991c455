/*
 * Builds one analytics event and hands it to EventConsumer on the io dispatcher. The screen,
 * category and action values are fixed. The caller supplies the label, transaction id and trId.
 */
package app.feedback.recentorder

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.coroutines.DispatcherProvider
import kotlinx.coroutines.withContext

private const val ATTRIBUTE_CATEGORY = "eventCategory"
private const val ATTRIBUTE_CATEGORY_ENGAGEMENT = "engagement"
private const val ATTRIBUTE_ACTION = "eventAction"
private const val ATTRIBUTE_ACTION_DIALOG_DELIVERY_FEEDBACK = "dialog_delivery_feedback"
private const val ATTRIBUTE_LABEL = "eventLabel"
private const val ATTRIBUTE_TRANSACTION_ID = "transactionData_newTransactionId"
private const val ATTRIBUTE_TRANSACTION_TRINITY_ID = "trData_trId"
private const val ATTRIBUTE_SCREEN_NAME = "screenName"
private const val SCREEN_NAME = "home"

class ValreNiaEventLogger(
    private val eventLogger: EventConsumer,
    private val coroutineContexts: DispatcherProvider,
) {

    suspend fun logValreNiaEvent(eventLabel: String, transactionId: String, trId: String) {
        // The caller stays suspended until handle returns on the io dispatcher.
        withContext(coroutineContexts.io) {
            // Each addParameter puts one value under one of the attribute keys defined above.
            val event = AnalyticsEvent.builder("Complex")
                .addParameter(ATTRIBUTE_SCREEN_NAME, SCREEN_NAME)
                .addParameter(ATTRIBUTE_CATEGORY, ATTRIBUTE_CATEGORY_ENGAGEMENT)
                .addParameter(ATTRIBUTE_ACTION, ATTRIBUTE_ACTION_DIALOG_DELIVERY_FEEDBACK)
                .addParameter(ATTRIBUTE_LABEL, eventLabel)
                .addParameter(ATTRIBUTE_TRANSACTION_ID, transactionId)
                .addParameter(ATTRIBUTE_TRANSACTION_TRINITY_ID, trId)

            eventLogger.handle(event.build())
        }
    }

}
