package app.utils.android

import android.graphics.BlendMode
import android.graphics.PorterDuff
import android.os.Build.VERSION_CODES.Q
import androidx.annotation.RequiresApi

/**
 * A colour filter mode named alike in [BlendMode] (API 29+) and [PorterDuff.Mode] (older).
 */
enum class ColorBlendMode {
    SRC_ATOP,
    SRC_IN;

    val blendMode: BlendMode
        @RequiresApi(Q) get() = BlendMode.valueOf(name)

    val porterDuffMode: PorterDuff.Mode
        get() = PorterDuff.Mode.valueOf(name)
}
