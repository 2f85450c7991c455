package statusbar

import android.view.View

/** Status bar icons over a screen's top: light icons over images, dark icons over plain bars. */
object StatusBarStyler {

    fun setLight(view: View) {
        view.systemUiVisibility = view.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    fun setDark(view: View) {
        view.systemUiVisibility = view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
