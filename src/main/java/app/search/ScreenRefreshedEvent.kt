/*
 * Data-free SearchEvent object; one shared instance serves every emission.
 */
package app.search

object ScreenRefreshedEvent : SearchEvent()
