package address3

/**
 * Only REQUIRED adds an asterisk to a hint in AddressHintsFactory.
 */
internal enum class FieldVisibility {
    REQUIRED,
    OPTIONAL,
    GONE
}
