/*
 * Contract for setting, applying and reading the app's night mode.
 */
package app.theme

interface NightModeController {

    fun setNightMode(nightMode: Int)

    fun applyLightMode()

    fun getNightMode(): Int
}
