package app.helpcentre3

import com.google.gson.annotations.SerializedName as c_2

/**
 * dataLayer may be null, so readers cannot assume a map is present.
 */
data class Event2(
    @field:c_2("dataLayer") var dataLayer: Map<String, Any>?
)
