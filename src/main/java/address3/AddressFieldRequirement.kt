package address3

/**
 * The base constructor does not store its argument, so the requirement is read from each subtype's
 * own property.
 */
sealed class AddressFieldRequirement(requirement: FieldVisibility) {
    data class Line(val requirement: FieldVisibility) : AddressFieldRequirement(requirement)
    data class City(val requirement: FieldVisibility) : AddressFieldRequirement(requirement)
    data class Postcode(val requirement: FieldVisibility) : AddressFieldRequirement(requirement)
    data class HelpPostCode(val requirement: FieldVisibility) : AddressFieldRequirement(requirement)
    data class AddressName(val requirement: FieldVisibility) : AddressFieldRequirement(requirement)
    data class Delete(val requirement: FieldVisibility) : AddressFieldRequirement(requirement)
}
