package app.search

/**
 * The two timers that StopRenderingPerformanceTimerEvent can name for stopping.
 */
enum class RenderingTimer {
  FIRST_RESTAURANT_CARD_TIMER,
  FIRST_CAROUSEL_CUISINE_FILTER_TIMER
}
