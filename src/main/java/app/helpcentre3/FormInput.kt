/*
 * Gson model for one form field; JSON minCharacterLength and maxCharacterLength fill minLength and
 * maxLength, and id, type, label and placeholder are read as strings.
 */
package app.helpcentre3

import com.google.gson.annotations.SerializedName

data class FormInput(
    @field:SerializedName("id") var id: String,
    @field:SerializedName("type") var type: String,
    @field:SerializedName("label") var label: String,
    @field:SerializedName("minCharacterLength") var minLength: Int,
    @field:SerializedName("maxCharacterLength") var maxLength: Int,
    @field:SerializedName("placeholder") var placeholder: String
)
