package statusbar

import android.graphics.Color
import android.view.Window

/** The status bar's colour while a full-height sheet shows its toolbar, on the activity's and the sheet's windows. */
object StatusBarHelper {
    fun showStatusBar(color: Int, window: Window, dialogWindow: Window?) {
        window.statusBarColor = color
        dialogWindow?.statusBarColor = color
    }

    fun hideStatusBar(window: Window, dialogWindow: Window?) {
        window.statusBarColor = Color.TRANSPARENT
        dialogWindow?.statusBarColor = Color.TRANSPARENT
    }
}
