/*
 * Wraps a FieldVisibility in one subtype per form field, so each field's rule is typed and one
 * field's rule cannot be passed where another's is expected.
 */
package address3

/**
 * The base constructor parameter is not stored as a property. Each data subclass keeps its own
 * requirement value, which its equals and hashCode use.
 */
sealed class AddressFieldRequirement(requirement: FieldVisibility) {
    data class LineRequirement(val requirement: FieldVisibility) : AddressFieldRequirement(requirement)
    data class CityRequirement(val requirement: FieldVisibility) : AddressFieldRequirement(requirement)
    data class PostcodeRequirement(val requirement: FieldVisibility) : AddressFieldRequirement(requirement)
    data class HelpPostcodeRequirement(val requirement: FieldVisibility) : AddressFieldRequirement(requirement)
    data class AddressNameRequirement(val requirement: FieldVisibility) : AddressFieldRequirement(requirement)
    data class DeleteRequirement(val requirement: FieldVisibility) : AddressFieldRequirement(requirement)
}
