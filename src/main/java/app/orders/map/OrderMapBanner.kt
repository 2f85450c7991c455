/*
 * Compound map banner view that inflates its layout under a fixed theme. It keeps the two text
 * views and the icon. showError fills both texts and shows an error icon tinted with the theme's
 * error colour.
 */
package app.orders.map

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import theme.AttrResolver
import com.privomex.style.R
import com.privomex.style.R.attr
import com.renvalio.app.design.R.drawable
import com.renvalio.orders.R.id as ids
import com.renvalio.orders.R.layout

internal class OrderMapBanner(context: Context) : ConstraintLayout(context) {

    /**
     * Inflation and colour lookup both go through this wrapper, so they follow this theme rather
     * than the caller's theme.
     */
    private val themeWrapper = ContextThemeWrapper(context, R.style.Theme_Jet)

    init {
        // Kotlin runs initializers in declaration order. This inflation must stay above rootView
        // and the second init block, or their findViewById calls would run before the views exist.
        LayoutInflater.from(themeWrapper).inflate(layout.orders_view_map_banner_pie, this)
    }

    private val topText: TextView
    private val bottomText: TextView
    private val iconView: ImageView

    private val rootView = findViewById<ViewGroup>(ids.rootView)

    init {
        topText = findViewById(ids.top_text)
        bottomText = findViewById(ids.bottom_text)
        iconView = findViewById(ids.icon)
    }

    /**
     * Both arguments are string resource ids. The tint comes from the colour resource that the
     * jetSupportError attribute resolves to.
     */
    fun showError(topTextRes: Int, bottomTextRes: Int) {
        topText.text = resources.getString(topTextRes)
        bottomText.text = resources.getString(bottomTextRes)
        iconView.setImageResource(drawable.iconography_error_filled_error)
        iconView.setColorFilter(
            ContextCompat.getColor(
                themeWrapper,
                AttrResolver.resolveAttr(themeWrapper, attr.jetSupportError)
            )
        )
    }
}
