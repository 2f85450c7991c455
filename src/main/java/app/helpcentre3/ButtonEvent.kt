package app.helpcentre3

/**
 * Every field is nullable, and value can hold any type.
 */
data class ButtonEvent(
    @i8.c_2("category") val category: String?,
    @i8.c_2("action") val action: String?,
    @i8.c_2("label") val label: String?,
    @i8.c_2("value") val value: Any?

)
