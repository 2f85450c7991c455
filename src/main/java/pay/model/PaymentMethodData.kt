/*
 * Describes the chosen payment method in the response and compares by value over its four fields.
 * Gson must set all four fields before equals, hashCode or toString run.
 */
package pay.model

import com.google.gson.annotations.SerializedName

class PaymentMethodData
{
    @SerializedName("type")
    lateinit var type: String

    @SerializedName("description")
    lateinit var description: String

    @SerializedName("info")
    lateinit var info: PaymentMethodInfo

    @SerializedName("tokenizationData")
    lateinit var tokenizationData: PaymentMethodTokenizationData

    // Compares type, description, info and tokenizationData in that order and returns false at the
    // first mismatch; the nested objects use their own equals.
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is PaymentMethodData)
        {
            return false
        }
        if (type != other.type)
        {
            return false
        }
        if (description != other.description)
        {
            return false
        }
        if (info != other.info)
        {
            return false
        }
        if (tokenizationData != other.tokenizationData)
        {
            return false
        }

        return true
    }

    override fun hashCode(): Int
    {
        // Uses multiplier 31 at each step, so a type hash t and description hash d give 31*t+d
        // before info and tokenizationData are folded in.
        var result = type.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + info.hashCode()
        result = 31 * result + tokenizationData.hashCode()
        return result
    }

    override fun toString(): String
    {
        return "PaymentMethodData(" +
                "type=$type, " +
                "description=$description, " +
                "info=$info, " +
                "tokenizationData=$tokenizationData" +
                ")"
    }
}
