package helpoptions

import android.content.res.Resources
import androidx.annotation.StringRes

/**
 * Picks the text shown for a string resource: the app's resources in the current locale.
 */
class HelpOptionsNavigator(private val resources: Resources) {
    fun getString(@StringRes resId: Int): String = resources.getString(resId)

    // The account form reads its offers label under this name.
    fun pickString(@StringRes resId: Int): String = getString(resId)
}
