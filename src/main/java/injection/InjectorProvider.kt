package injection

import android.content.Intent

/**
 * The steps of an upgrade screen: inject its fields (before super.onCreate), bind its views, start
 * the update, resume a stalled one and handle the update flow's activity result.
 */
interface InjectorProvider : appstatus.SkipAppStatusCheck {
    fun injectDependencies() {}

    fun initInjection() {}

    fun bindViews()

    fun startUpdateProcess()

    fun continueUpdateIfStalled()

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun handleUpdateResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
