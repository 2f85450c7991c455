/*
 * Keeps the app in light mode whatever mode is requested.
 */
package app.theme

import androidx.appcompat.app.AppCompatDelegate

object LightModeController : NightModeController {

    /**
     * Requested modes are ignored, so getNightMode keeps returning MODE_NIGHT_NO.
     */
    override fun setNightMode(nightMode: Int) {
        // No-op
    }

    override fun applyLightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    override fun getNightMode(): Int {
        return AppCompatDelegate.MODE_NIGHT_NO
    }
}
