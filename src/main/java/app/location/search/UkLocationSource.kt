package app.location.search

import com.renvalio.location.R
import java.util.Locale

/**
 * UK rules: the text must hold a whole postcode ("EC1A 1BB"); words typed after it are kept as
 * the search's text filter. Empty text is left to a device location lookup.
 */
class UkLocationSource : LocationSearchSource() {

    override fun resolveLocation(location: String): LocationResult {
        val text = location.trim()
        if (text.isEmpty()) {
            return LocationResult(false, false, text, 0, null)
        }
        val full = FULL_POSTCODE.find(text)
        if (full != null) {
            val postcode = "${full.groupValues[1]} ${full.groupValues[2]}".uppercase(Locale.UK)
            val extra = text.removeRange(full.range).trim().replace(Regex("\\s+"), " ")
            return LocationResult(true, false, postcode, 0, extra.ifEmpty { null })
        }
        return when {
            text.length < MIN_LENGTH ->
                LocationResult(false, true, text, R.string.uk_home_input_validation_message_short_entry, null)
            OUTWARD_CODE.containsMatchIn(text) ->
                LocationResult(false, true, text, R.string.uk_home_input_validation_message_partial_postcode, null)
            else ->
                LocationResult(false, false, text, R.string.uk_home_input_validation_message_no_postcode, null, addressMissing = true)
        }
    }

    private companion object {
        const val MIN_LENGTH = 5
        val FULL_POSTCODE = Regex("\\b([A-Za-z]{1,2}[0-9][A-Za-z0-9]?)\\s*([0-9][A-Za-z]{2})\\b")
        val OUTWARD_CODE = Regex("\\b[A-Za-z]{1,2}[0-9][A-Za-z0-9]?\\b")
    }
}
