/*
 * Lists the two ways an update can proceed: an immediate in-app flow carrying its info, or a Play
 * Store redirect.
 */
package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo

sealed class UpdateAction {
  object PlayStoreRedirect : UpdateAction()
  data class InAppUpdate(val appUpdateInfo: AppUpdateInfo) : UpdateAction()
}
