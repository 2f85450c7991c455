/*
 * Builds the localized hint text for the six address inputs of the form. It picks a
 * country-specific set of string resources, or falls back to a generic set. It then appends an
 * asterisk to each hint whose field is REQUIRED in the supplied AddressFormState. The requirement
 * levels come only from that injected state, so the asterisks follow whatever the state says
 * rather than the country code.
 */
package address3

import android.content.res.Resources
import app.auth.util.identity
import app.config.Country
import com.renvalio.addressbook.ui.R

/**
 * Holds no mutable state; each createHints call reads every string from Resources again, so the
 * text follows the locale of the current configuration.
 */
class AddressHintsFactory(
    private val viewsConfiguration: AddressFormState,
    private val countryCode: Country,
    private val resources: Resources
) {
    fun createHints(): AddressHints {
        // Declared without values so the compiler checks that every when branch assigns all six
        // before they are read.
        val defaultLine1Hint: String
        val defaultLine2Hint: String
        val defaultLine3Hint: String
        val defaultLine4Hint: String
        val defaultCityHint: String
        val defaultPostCodeHint: String
        // Only IE, IT, ES, AU and NZ have their own string sets; any other country, UK included,
        // reaches the else branch and gets the generic hints.
        when (countryCode) {
            Country.IE -> {
                defaultLine1Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_1_ie)
                defaultLine2Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_2_ie)
                defaultLine3Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_3_ie)
                defaultLine4Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_4_ie)
                defaultCityHint = resources.getString(R.string.global_address_book_hint_city_ie)
                defaultPostCodeHint =
                    resources.getString(R.string.global_address_book_hint_postcode_ie)
            }
            Country.IT -> {
                defaultLine1Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_1_it)
                defaultLine2Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_2_it)
                defaultLine3Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_3_it)
                defaultLine4Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_4_it)
                defaultCityHint = resources.getString(R.string.global_address_book_hint_city_it)
                defaultPostCodeHint =
                    resources.getString(R.string.global_address_book_hint_postcode_it)
            }
            Country.ES -> {
                defaultLine1Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_1_es)
                defaultLine2Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_2_es)
                defaultLine3Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_3_es)
                defaultLine4Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_4_es)
                defaultCityHint = resources.getString(R.string.global_address_book_hint_city_es)
                defaultPostCodeHint =
                    resources.getString(R.string.global_address_book_hint_postcode_es)
            }
            Country.AU -> {
                defaultLine1Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_1_au)
                defaultLine2Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_2_au)
                defaultLine3Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_3_au)
                defaultLine4Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_4_au)
                defaultCityHint = resources.getString(R.string.global_address_book_hint_city_au)
                defaultPostCodeHint =
                    resources.getString(R.string.global_address_book_hint_postcode_au)
            }
            Country.NZ -> {
                defaultLine1Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_1_nz)
                defaultLine2Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_2_nz)
                defaultLine3Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_3_nz)
                defaultLine4Hint =
                    resources.getString(R.string.global_address_book_hint_street_address_line_4_nz)
                defaultCityHint = resources.getString(R.string.global_address_book_hint_city_nz)
                defaultPostCodeHint =
                    resources.getString(R.string.global_address_book_hint_postcode_nz)
            }
            else -> {
                // Generic hint strings, whose resource ids carry no country suffix; keep all six
                // assignments here, or the vals are unassigned for unlisted countries.
                defaultLine1Hint = resources.getString(R.string.global_address_book_hint_street_address_line_1)
                defaultLine2Hint = resources.getString(R.string.global_address_book_hint_street_address_line_2)
                defaultLine3Hint = resources.getString(R.string.global_address_book_hint_street_address_line_3)
                defaultLine4Hint = resources.getString(R.string.global_address_book_hint_street_address_line_4)
                defaultCityHint = resources.getString(R.string.global_address_book_hint_city)
                defaultPostCodeHint = resources.getString(R.string.global_address_book_hint_postcode)
            }
        }.identity()

        // Required fields get an asterisk appended to their hint
        val line1Hint = if (viewsConfiguration.line1.requirement == FieldVisibility.REQUIRED) String.format("%s*", defaultLine1Hint) else defaultLine1Hint
        // OPTIONAL and GONE both leave a hint unchanged, and a hint is built even for a GONE
        // field, so visibility is decided elsewhere. For example, with the AU form from
        // ViewsConfigurationFactory, line3 is REQUIRED, so a hint X becomes X*, while line2 is
        // OPTIONAL and keeps its plain text.
        val line2Hint = if (viewsConfiguration.line2.requirement == FieldVisibility.REQUIRED) String.format("%s*", defaultLine2Hint) else defaultLine2Hint
        val line3Hint = if (viewsConfiguration.line3.requirement == FieldVisibility.REQUIRED) String.format("%s*", defaultLine3Hint) else defaultLine3Hint
        val line4Hint = if (viewsConfiguration.line4.requirement == FieldVisibility.REQUIRED) String.format("%s*", defaultLine4Hint) else defaultLine4Hint
        val cityHint = if (viewsConfiguration.city.requirement == FieldVisibility.REQUIRED) String.format("%s*", defaultCityHint) else defaultCityHint
        val postCodeHint = if (viewsConfiguration.postCode.requirement == FieldVisibility.REQUIRED) String.format("%s*", defaultPostCodeHint) else defaultPostCodeHint

        // Arguments are positional, in the order line1 to line4, then city, then postcode. All six
        // are Strings, so swapping two would still compile but would put hints on the wrong
        // fields.
        return AddressHints(line1Hint, line2Hint, line3Hint, line4Hint, cityHint, postCodeHint)
    }
}
