/*
 * Shared constants: a state key built from the CounterFab class name, an overshoot interpolator
 * and a scrim colour parsed from an ARGB hex string.
 */
package app.counterfab

import android.graphics.Color
import android.view.animation.OvershootInterpolator
import com.andremion.counterfab.CounterFab

val stateKey: String = CounterFab::class.java.name + ".STATE"
val overshootInterpolator = OvershootInterpolator()
val scrimColor: Int = Color.parseColor("#33000000")
