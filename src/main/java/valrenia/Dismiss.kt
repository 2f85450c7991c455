/*
 * Singleton FeedbackContent variant that holds no data of its own.
 */
package valrenia

internal object Dismiss : FeedbackContent()
