/*
 * Inflates the layout chosen by getLayoutResource and wires its clicks and text changes to one
 * LocationInputViewListener. Text the code sets through setLocation is kept from the listener by
 * the settingText flag. configure decides whether the box takes typing or only opens the search
 * screen. inputText checks the shown text with the validator, which setLocationValidator must
 * supply first.
 */
package com.renvalio.location.widget.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import app.location.homeinput.HomeInputConfig
import app.location.input.LocationInputViewListener
import app.location.search.LocationSearchSource
import app.location.search.ValidationResult
import app.location4.LocationSearchAddressHelper
import com.renvalio.location.R

/**
 * The home location box: the location text, a search button, a locate-me button with its
 * progress, and the drawer button. Its text is checked with the validator it is given.
 */
open class LocationInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val editText: EditText
    private val geoLookup: View
    private val progress: View
    private var validator: LocationSearchSource? = null
    private var listener: LocationInputViewListener? = null
    /**
     * True only while setLocation writes the text, so that text is not reported as user typing.
     */
    private var settingText = false

    init {
        // Runs from init, so an overriding getLayoutResource runs before the subclass's own fields
        // are set and must not rely on them; the layout must contain the ids looked up below.
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true)
        editText = findViewById(R.id.location_input_edit_text)
        geoLookup = findViewById(R.id.location_geo_lookup)
        progress = findViewById(R.id.location_progress)
        // Events before a listener is set are dropped.
        editText.setOnClickListener { listener?.onInputClicked(it) }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as "".
                if (!settingText) listener?.onTextChanged(s?.toString().orEmpty())
            }
        })
        geoLookup.setOnClickListener { listener?.onGeoLookupClicked(it) }
        findViewById<View>(R.id.location_search_button).setOnClickListener { listener?.onSearchClicked(it) }
        // Only the drawer button may be absent from the layout; the other views are required.
        findViewById<View>(R.id.location_input_drawer_button)?.setOnClickListener { listener?.onMenuClicked(it) }
    }

    /**
     * Subclasses return another layout that must carry the same view ids.
     */
    open fun getLayoutResource(): Int = R.layout.layout_location_input_view_slim

    open fun getAnimatedHint(): Boolean = true

    fun configure(config: HomeInputConfig, helper: LocationSearchAddressHelper) {
        // A hint of 0 means none given, so the layout's own hint stays.
        if (config.hintRes != 0) editText.setHint(config.hintRes)
        // Only ever switches single-line on; a multi-line config leaves the layout's setting.
        if (!config.isMultiLine) editText.setSingleLine(true)
        // With location search on, the box only opens the search screen and takes no typing.
        editText.isFocusable = !helper.isLocationSearchEnabled()
        editText.isFocusableInTouchMode = !helper.isLocationSearchEnabled()
        // The locate-me button is hidden too when the search screen takes over.
        geoLookup.visibility = if (helper.isLocationSearchEnabled()) View.GONE else View.VISIBLE
    }

    fun setOnLocationInputViewListener(listener: LocationInputViewListener) {
        this.listener = listener
    }

    fun setLocationValidator(validator: LocationSearchSource) {
        this.validator = validator
    }

    /**
     * The shown text checked by the validator; an error is shown on the field.
     */
    fun inputText(): ValidationResult {
        // Throws IllegalStateException when no validator has been set.
        val result = checkNotNull(validator) { "No location validator" }.resolveLocation(editText.text.toString())
        // A result that is invalid but has errorRes 0 clears the error instead of showing an empty
        // one.
        editText.error = if (!result.isValid() && result.errorRes != 0) context.getString(result.errorRes) else null
        return result
    }

    fun setLocation(text: String) {
        settingText = true
        editText.setText(text)
        // Puts the cursor after the new text.
        editText.setSelection(editText.text.length)
        editText.error = null // a location set is no longer the text an earlier check refused
        settingText = false
    }

    fun setGeoLocationProgress(visible: Boolean) {
        progress.visibility = if (visible) View.VISIBLE else View.GONE
        // INVISIBLE keeps the button's space so the box does not shift while the progress shows.
        geoLookup.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }
}
