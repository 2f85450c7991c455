package content.cards

import com.google.android.material.appbar.AppBarLayout

/**
 * Allows to set or clear a custom [ElevationStateListAnimator]
 *  to remove the automatic animations of an [AppBarLayout].
 * */
internal fun AppBarLayout.applyElevationAnimator(animateElevation: Boolean) {
    // Passing false clears any state list animator, including the default one.
    stateListAnimator = if (animateElevation) {
        ElevationStateListAnimator(this)
    } else {
        null
    }
}
