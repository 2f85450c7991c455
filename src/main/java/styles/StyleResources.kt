package styles

import androidx.annotation.StyleRes
import com.privomex.style.R

/**
 * Default styles of the design system's custom views.
 */
object StyleResources {

    /** The style a design-system edit text falls back to when its layout gives none. */
    @JvmStatic
    @StyleRes
    fun defStyleRes(): Int = R.style.Widget_Jet_EditText
}
