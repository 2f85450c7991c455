/*
 * Payment data response that Gson fills in field by field, compared by value through hand-written
 * equals and hashCode over all three fields.
 */
package pay.model

import com.google.gson.annotations.SerializedName

class GooglePaymentDataResponse
{
    @SerializedName("apiVersion")
    var apiVersion: Int = 0

    @SerializedName("apiVersionMinor")
    var apiVersionMinor: Int = 0

    // Stays uninitialized if the JSON lacks this key, and equals, hashCode and toString can then
    // throw when they read it.
    @SerializedName("paymentMethodData")
    lateinit var paymentMethodData: PaymentMethodData

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is GooglePaymentDataResponse)
        {
            return false
        }
        if (apiVersion != other.apiVersion)
        {
            return false
        }
        if (apiVersionMinor != other.apiVersionMinor)
        {
            return false
        }
        if (paymentMethodData != other.paymentMethodData)
        {
            return false
        }

        return true
    }

    override fun hashCode(): Int
    {
        // Folds the fields together with multiplier 31, so version 2 and minor 0 give 31*(31*2+0)
        // = 1922, plus the method data's hash.
        var result = apiVersion
        result = 31 * result + apiVersionMinor
        result = 31 * result + paymentMethodData.hashCode()
        return result
    }

    override fun toString(): String
    {
        return "GooglePaymentDataResponse(apiVersionMajor=$apiVersion, apiVersionMinor=$apiVersionMinor, paymentMethodData=$paymentMethodData)"
    }
}
