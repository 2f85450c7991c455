package theme

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper

/**
 * A context that lays the given theme over the theme of [base], for views styled by the design
 * system.
 */
open class ThemeContextWrapper(base: Context?, @StyleRes themeResId: Int) : ContextThemeWrapper(base, themeResId)
