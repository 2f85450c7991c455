/*
 * Enumerates analytics label keys, each holding its string name; most names carry a list_ prefix,
 * except the conversation and search-results keys.
 */
package app.analytics3

enum class AnalyticsLabel(val labelName: String) {
  CONVERSATION_ID("conversationId"),
  CATEGORY_FILTER("list_categoryFilter"),
  OTHER_FILTERS("list_otherFilters"),
  SEARCH_FILTER("list_searchFilter"),
  SORT_FILTER("list_sortFilter"),
  OPEN_TRS("list_openTrs"),
  CLOSED_TRS("list_closedTrs"),
  LOCATION("list_location"),
  EVENT_ID("list_eventId"),
  SEARCH_RESULTS("serp_results")
}
