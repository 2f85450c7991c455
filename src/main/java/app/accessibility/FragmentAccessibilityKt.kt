package app.accessibility

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.Fragment

/**
 * Sends [announcement] as an accessibility event and, when [view] is given, sends it a focus
 * event after a short delay.
 */
fun Fragment.announceForAccessibility(announcement: String, view: View?) {
  // requireContext throws when the fragment is not attached.
  val accessibilityManager = requireContext()
    .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

  // When accessibility is off, nothing is sent and view is not touched.
  if (accessibilityManager.isEnabled) {

    val event = AccessibilityEvent.obtain().also {
      it.eventType = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
      it.text.add(announcement)
    }
    accessibilityManager.sendAccessibilityEvent(event)
    // Without a view only the announcement is sent.
    view ?: return

    // The focus event follows 600 ms after the announcement.
    view.postDelayed(
      /* action = */ { view.sendFocusEvent() },
      /* delayMillis = */ 600
    )
  }
}

private fun View.sendFocusEvent() {
  sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}
