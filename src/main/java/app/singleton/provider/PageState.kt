package app.singleton.provider

/** Whether a page waits for a call (Pending: show its progress) or can be used (Ready). */
sealed class PageState {
    object Ready : PageState()
    object Pending : PageState()
}
