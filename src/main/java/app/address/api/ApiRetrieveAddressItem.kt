/*
 * Holds one entry of a retrieve-address response parsed by Gson, with the same type carrying
 * either address parts or the Error, Description, Cause and Resolution texts.
 */
package app.address.api

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Kotlin generates a no-argument constructor; the JSON keys
 * Field1 and Field2 fill latitude and longitude as unparsed text.
 */
data class ApiRetrieveAddressItem(
    @SerializedName("Id")
    val id: String? = null,

    @SerializedName("Company")
    val company: String? = null,

    @SerializedName("Line1")
    val line1: String? = null,

    @SerializedName("Line2")
    val line2: String? = null,

    @SerializedName("Line3")
    val line3: String? = null,

    @SerializedName("Line4")
    val line4: String? = null,

    @SerializedName("Line5")
    val line5: String? = null,

    @SerializedName("City")
    val city: String? = null,

    @SerializedName("PostalCode")
    val postalCode: String? = null,

    @SerializedName("Field1")
    val latitude: String? = null,

    @SerializedName("Field2")
    val longitude: String? = null,

    @SerializedName("Error")
    val error: String? = null,

    @SerializedName("Description")
    val description: String? = null,

    @SerializedName("Cause")
    val cause: String? = null,

    @SerializedName("Resolution")
    val resolution: String? = null
)
