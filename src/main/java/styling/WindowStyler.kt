package styling

import android.view.Window
import androidx.annotation.ColorInt
import java.util.WeakHashMap

/**
 * Tints the status bar of windows, and puts back the colour each window had before.
 */
object WindowStyler {

    private val originalColors = WeakHashMap<Window, Int>()

    fun applyColor(@ColorInt color: Int, vararg windows: Window?) {
        windows.filterNotNull().forEach { window ->
            originalColors.getOrPut(window) { window.statusBarColor }
            window.statusBarColor = color
        }
    }

    fun resetColor(vararg windows: Window?) {
        windows.filterNotNull().forEach { window ->
            originalColors.remove(window)?.let { window.statusBarColor = it }
        }
    }
}
