/*
 * Turns a FormInput into an InputModel by an exact, case-sensitive match on its type string. Only
 * "TextArea" is mapped, copying its fields one to one; any other type throws
 * IllegalArgumentException naming that type.
 */
package app.helpcentre3

object InputModelMapper {

    fun create(input: FormInput): InputModel {
        return when(input.type) {
            "TextArea" -> InputModel.TextArea(
                id = input.id,
                label = input.label,
                minLength = input.minLength,
                maxLength = input.maxLength,
                placeholder = input.placeholder
            )
            else -> throw IllegalArgumentException("Nothing for type ${input.type}")
        }
    }
}
