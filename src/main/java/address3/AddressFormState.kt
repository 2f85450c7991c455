/*
 * Holds the visibility rule for each address form field through the typed wrappers, so a postcode
 * rule cannot be passed where a line or city rule is expected.
 */
package address3

class AddressFormState(
    val line1: AddressFieldRequirement.LineRequirement,
    val line2: AddressFieldRequirement.LineRequirement,
    val line3: AddressFieldRequirement.LineRequirement,
    val line4: AddressFieldRequirement.LineRequirement,
    val city: AddressFieldRequirement.CityRequirement,
    val postCode: AddressFieldRequirement.PostcodeRequirement,
    val helpPostCode: AddressFieldRequirement.HelpPostcodeRequirement,
    val addressName: AddressFieldRequirement.AddressNameRequirement,
    val deleteRequirement: AddressFieldRequirement.DeleteRequirement
)
