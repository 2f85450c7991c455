/*
 * Enumerates analytics events, each holding its event name string.
 */
package app.analytics3

enum class AnalyticsEvent(val eventName: String) {
  IMPRESSIONS("view_item_list")
}
