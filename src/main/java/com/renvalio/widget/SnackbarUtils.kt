package com.renvalio.widget

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import com.google.android.material.snackbar.Snackbar
import app.ui.ColorResolver

/**
 * Provide utility methods to show a snackbar with the intended styling.
 */
object SnackbarUtils {

    /**
     * Provides special snackbar styling to the view created by the snackbar library
     */
    private fun styleSnackbarView(view: View) {
        val snackbarMsg = view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        // Text appearance is applied before the typeface, so the font set next overrides any from
        // the style.
        TextViewCompat.setTextAppearance(snackbarMsg, com.renvalio.app.design.R.style.TextAppearance_Inverse)
        snackbarMsg.typeface = ColorResolver.loadFont(view.context, com.renvalio.app.design.R.font.just_eat_basis_regular)
        // Replaces the library's background and minimum height for every snackbar built here.
        view.background = view.resources.getDrawable(R.drawable.snackbar_layer_list, view.context.theme)
        view.minimumHeight = view.resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_72)
    }

    @JvmStatic
    fun createFromResource(parent: View, @StringRes resId: Int, duration: Int) =
            Snackbar.make(parent, resId, duration).apply { styleSnackbarView(view) }

    /**
     * Styles a snackbar with the intended styling
     */
    fun createFromText(parent: View, text: CharSequence, duration: Int) =
            Snackbar.make(parent, text, duration).apply { styleSnackbarView(view) }

}
