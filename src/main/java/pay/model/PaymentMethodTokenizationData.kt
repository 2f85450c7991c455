/*
 * Tokenization result from the response, holding a required type and an optional token, with value
 * equality that allows a missing token.
 */
package pay.model

import com.google.gson.annotations.SerializedName

class PaymentMethodTokenizationData
{

    @SerializedName("type")
    lateinit var type: String

    @SerializedName("token")
    var token: String? = null

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is PaymentMethodTokenizationData)
        {
            return false
        }
        if (type != other.type)
        {
            return false
        }
        // Kotlin's != is null-safe, so two instances that both have null tokens compare equal
        // here.
        if (token != other.token)
        {
            return false
        }

        return true
    }

    override fun hashCode(): Int
    {
        var result = type.hashCode()
        // A null token contributes 0, so type hash t with no token yields 31*t.
        result = 31 * result + (token?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String
    {
        return "PaymentMethodTokenizationData(" +
                "type=$type, " +
                "token=$token" +
                ")"
    }
}
