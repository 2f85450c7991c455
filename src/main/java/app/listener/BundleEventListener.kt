/*
 * Callback interface with one method per event kind, each taking an optional name and Bundle.
 * Every method has an empty default body, so an implementer overrides only the events it handles.
 */
package app.listener

import android.os.Bundle

interface BundleEventListener {
  fun onViewEvent(name: String?, bundle: Bundle?) {}
  fun onClickEvent(name: String?, bundle: Bundle?) {}
  fun onLoadEvent(name: String?, bundle: Bundle?) {}
  fun onNavigateEvent(name: String?, bundle: Bundle?) {}
  fun onOpenEvent(name: String?, bundle: Bundle?) {}
  fun onQueryEvent(name: String?, bundle: Bundle?) {}
  fun onShowEvent(name: String?, bundle: Bundle?) {}
  fun onCancelEvent(name: String?, bundle: Bundle?) {}
  fun onDismissEvent(name: String?, bundle: Bundle?) {}
  fun onNeutralEvent(name: String?, bundle: Bundle?) {}
}
