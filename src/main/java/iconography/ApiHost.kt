package iconography

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.LruCache

/** The iconography cache: tinted, sized icons kept by key so each is made once. */
class ApiHost(context: Context) : LruCache<String, Drawable.ConstantState>(MAX_ICONS) {

    private companion object {
        const val MAX_ICONS = 64
    }
}
