/*
 * Builds the per-country AddressFormState that marks each address field as required, optional or
 * gone. The postcode and postcode-help levels come from feature flags and are the same for every
 * country. Only the line, address name and delete levels vary. AddressHintsFactory reads this
 * state to decide which hints get an asterisk.
 */
package address3

import address3.FieldVisibility.GONE
import address3.FieldVisibility.OPTIONAL
import address3.FieldVisibility.REQUIRED
import app.config.Country

/**
 * create builds a new AddressFormState on each call and keeps nothing between calls.
 */
class ViewsConfigurationFactory(
    private val countryCode: Country,
    private val addressScreenFeatures: AddressFeatureFlags
) {
    fun create(): AddressFormState {
        // With the optional-postcode flag on, every country gets an OPTIONAL postcode. With it
        // off, the postcode is REQUIRED, which also puts an asterisk on the postcode hint.
        val postCodeRequirement = when (addressScreenFeatures.isDeliveryAddressPostcodeOptional) {
            true -> OPTIONAL
            false -> REQUIRED
        }
        // Postcode help is never OPTIONAL; the flag switches it between REQUIRED and GONE.
        val helpPostcodeRequirement = when (addressScreenFeatures.isAddressBookPostcodeHelpEnabled) {
            true -> REQUIRED
            false -> GONE
        }

        // The when is the return value and has no else, so a new Country value will not compile
        // until it gets a branch here. AddressHintsFactory instead falls back to generic hints for
        // unlisted countries.
        return when (countryCode) {
            // AU is the only country where line3 is REQUIRED while line2 stays OPTIONAL; its
            // address name and delete are GONE.
            Country.AU -> AddressFormState(
                line1 = AddressFieldRequirement.LineRequirement(REQUIRED),
                line2 = AddressFieldRequirement.LineRequirement(OPTIONAL),
                line3 = AddressFieldRequirement.LineRequirement(REQUIRED),
                line4 = AddressFieldRequirement.LineRequirement(GONE),
                city = AddressFieldRequirement.CityRequirement(REQUIRED),
                postCode = AddressFieldRequirement.PostcodeRequirement(postCodeRequirement),
                helpPostCode = AddressFieldRequirement.HelpPostcodeRequirement(helpPostcodeRequirement),
                addressName = AddressFieldRequirement.AddressNameRequirement(GONE),
                deleteRequirement = AddressFieldRequirement.DeleteRequirement(GONE)
            )
            // IE and ES share one layout: line1 is the only required line, and address name and
            // delete are REQUIRED.
            Country.IE,
            Country.ES -> AddressFormState(
                line1 = AddressFieldRequirement.LineRequirement(REQUIRED),
                line2 = AddressFieldRequirement.LineRequirement(OPTIONAL),
                line3 = AddressFieldRequirement.LineRequirement(OPTIONAL),
                line4 = AddressFieldRequirement.LineRequirement(GONE),
                city = AddressFieldRequirement.CityRequirement(REQUIRED),
                postCode = AddressFieldRequirement.PostcodeRequirement(postCodeRequirement),
                helpPostCode = AddressFieldRequirement.HelpPostcodeRequirement(helpPostcodeRequirement),
                addressName = AddressFieldRequirement.AddressNameRequirement(REQUIRED),
                deleteRequirement = AddressFieldRequirement.DeleteRequirement(REQUIRED)
            )
            Country.IT -> AddressFormState(
                line1 = AddressFieldRequirement.LineRequirement(REQUIRED),
                line2 = AddressFieldRequirement.LineRequirement(REQUIRED),
                line3 = AddressFieldRequirement.LineRequirement(REQUIRED),
                line4 = AddressFieldRequirement.LineRequirement(OPTIONAL),
                city = AddressFieldRequirement.CityRequirement(REQUIRED),
                postCode = AddressFieldRequirement.PostcodeRequirement(postCodeRequirement),
                helpPostCode = AddressFieldRequirement.HelpPostcodeRequirement(helpPostcodeRequirement),
                addressName = AddressFieldRequirement.AddressNameRequirement(REQUIRED),
                deleteRequirement = AddressFieldRequirement.DeleteRequirement(REQUIRED)
            )
            // UK matches NZ field for field. It also matches IE and ES, except that address name
            // and delete are GONE.
            Country.UK -> AddressFormState(
                line1 = AddressFieldRequirement.LineRequirement(REQUIRED),
                line2 = AddressFieldRequirement.LineRequirement(OPTIONAL),
                line3 = AddressFieldRequirement.LineRequirement(OPTIONAL),
                line4 = AddressFieldRequirement.LineRequirement(GONE),
                city = AddressFieldRequirement.CityRequirement(REQUIRED),
                postCode = AddressFieldRequirement.PostcodeRequirement(postCodeRequirement),
                helpPostCode = AddressFieldRequirement.HelpPostcodeRequirement(helpPostcodeRequirement),
                addressName = AddressFieldRequirement.AddressNameRequirement(GONE),
                deleteRequirement = AddressFieldRequirement.DeleteRequirement(GONE)
            )
            // Same values as UK, so a change meant for both must be made in both branches.
            Country.NZ -> AddressFormState(
                line1 = AddressFieldRequirement.LineRequirement(REQUIRED),
                line2 = AddressFieldRequirement.LineRequirement(OPTIONAL),
                line3 = AddressFieldRequirement.LineRequirement(OPTIONAL),
                line4 = AddressFieldRequirement.LineRequirement(GONE),
                city = AddressFieldRequirement.CityRequirement(REQUIRED),
                postCode = AddressFieldRequirement.PostcodeRequirement(postCodeRequirement),
                helpPostCode = AddressFieldRequirement.HelpPostcodeRequirement(helpPostcodeRequirement),
                addressName = AddressFieldRequirement.AddressNameRequirement(GONE),
                deleteRequirement = AddressFieldRequirement.DeleteRequirement(GONE)
            )
        }
    }
}
