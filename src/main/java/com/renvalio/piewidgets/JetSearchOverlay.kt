package com.renvalio.piewidgets

import android.content.Context
import android.util.AttributeSet
import com.renvalio.widget.JESearchOverlay

/**
 * The design library's search overlay (the search results' and the location search's search bar):
 * the same up button and search field as the legacy widget library's [JESearchOverlay].
 */
class JetSearchOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JESearchOverlay(context, attrs)
