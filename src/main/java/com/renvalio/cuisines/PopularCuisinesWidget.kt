package com.renvalio.cuisines

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import ui.autocomplete.SourceChecker

/**
 * The popular-cuisines row shown while no location is known: a header and a prompt that either
 * finds the user's location or asks for an address, each running the callback its holder set.
 */
class PopularCuisinesWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var findLocationCallback: () -> Unit = {}
    var enterAddressCallback: () -> Unit = {}

    private var sourceChecker: SourceChecker? = null

    fun setSourceChecker(sourceChecker: SourceChecker) {
        this.sourceChecker = sourceChecker
    }

    /** The prompt's button finds the location (postcode searches). */
    fun setFindLocationClickListener() = showAction(R.id.popular_cuisines_geolocate, R.id.popular_cuisines_enter_address) { findLocationCallback() }

    /** The prompt's button asks for an address (address searches). */
    fun setEnterAddressClickListener() = showAction(R.id.popular_cuisines_enter_address, R.id.popular_cuisines_geolocate) { enterAddressCallback() }

    fun showNoLocation() {
        findViewById<View>(R.id.popular_cuisines_no_location).visibility = View.VISIBLE
    }

    private fun showAction(shown: Int, hidden: Int, onClick: () -> Unit) {
        findViewById<View>(hidden).visibility = View.GONE
        findViewById<View>(shown).apply {
            visibility = View.VISIBLE
            setOnClickListener { onClick() }
        }
    }
}
