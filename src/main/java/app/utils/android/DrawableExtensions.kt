/*
 * Applies a color filter to a Drawable, choosing the filter API by Android version.
 */
package app.utils.android

import android.graphics.BlendModeColorFilter
import android.graphics.drawable.Drawable
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.Q
import androidx.annotation.ColorInt

/**
 * Sets the color filter, handling the SDK version.
 */
fun Drawable.setBlendModeFilter(@ColorInt color: Int, mode: ColorBlendMode) {
    // API 29 (Q) and above use BlendModeColorFilter; older versions fall back to the
    // PorterDuff-mode setColorFilter overload.
    if (SDK_INT >= Q) {
        colorFilter = BlendModeColorFilter(color, mode.blendMode)
    } else {
        setColorFilter(color, mode.porterDuffMode)
    }
}
