package app.search

/**
 * timer says which RenderingTimer to stop; equal timers give equal events.
 */
data class StopRenderingPerformanceTimer(val timer: RenderingTimer) : SearchEvent()
