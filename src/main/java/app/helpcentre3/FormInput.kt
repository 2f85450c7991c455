package app.helpcentre3

import com.google.gson.annotations.SerializedName as c_2

/**
 * The property names differ from the annotated names: minLength is minCharacterLength, and
 * maxLength is maxCharacterLength.
 */
data class FormInput(
    @field:c_2("id") var id: String,
    @field:c_2("type") var type: String,
    @field:c_2("label") var label: String,
    @field:c_2("minCharacterLength") var minLength: Int,
    @field:c_2("maxCharacterLength") var maxLength: Int,
    @field:c_2("placeholder") var placeholder: String
)
