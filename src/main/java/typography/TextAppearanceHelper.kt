package typography

import android.content.Context
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

/**
 * Applies a text appearance style to a text view.
 */
object TextAppearanceHelper {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun setTextAppearance(textView: TextView, context: Context, @StyleRes style: Int) {
        TextViewCompat.setTextAppearance(textView, style)
    }
}
