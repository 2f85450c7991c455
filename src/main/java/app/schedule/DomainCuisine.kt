/*
 * Holds a cuisine's display name alongside a separate seoName string.
 */
package app.schedule

data class DomainCuisine(val name: String, val seoName: String)
