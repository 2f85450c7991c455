/*
 * Data class SearchEvent naming one RenderingTimer; equality follows that timer.
 */
package app.search

data class StopRenderingPerformanceTimerEvent(val timer: RenderingTimer) : SearchEvent()
