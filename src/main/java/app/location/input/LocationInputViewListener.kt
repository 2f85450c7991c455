package app.location.input

import android.view.View

/**
 * What the user does in the home location box.
 */
interface LocationInputViewListener {
    fun onInputClicked(view: View?)
    fun onGeoLookupClicked(view: View)
    fun onTextChanged(text: String)
    fun onMenuClicked(view: View)
    fun onSearchClicked(view: View)
}
