package content.cards

import android.animation.ObjectAnimator
import android.animation.StateListAnimator

import com.google.android.material.appbar.AppBarLayout
import com.renvalio.app.design.R

/**
 * A [StateListAnimator] that animates a view elevation to a fixed value.
 * For an example usage, see [AppBarLayout.applyElevationAnimator].
 */
internal class ElevationStateListAnimator(appBarLayout: AppBarLayout) : StateListAnimator() {
    init {
        ObjectAnimator.ofFloat(
            appBarLayout,
            "elevation",
            appBarLayout.resources.getDimension(R.dimen.elevation_app_bar),
        ).apply {
            // A 1 ms duration makes the elevation change effectively immediate.
            duration = 1L
            // An empty state set matches every state, so elevation stays fixed.
            addState(intArrayOf(), this)
        }
    }
}
