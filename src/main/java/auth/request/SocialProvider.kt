/*
 * Gson-mapped social login provider with value equality over provider name, client id and scopes.
 */
package auth.request

import com.google.gson.annotations.SerializedName

class SocialProvider {
    /**
     * The lateinit fields have private setters, so only reflection such as Gson's field binding
     * fills them. Reading any unset field, including through equals, hashCode or toString, throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("ProviderName")
    lateinit var providerName: String
        private set
    @SerializedName("ClientId")
    lateinit var clientId: String
        private set
    @SerializedName("Scopes")
    lateinit var scopes: List<String>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocialProvider) return false

        if (providerName != other.providerName) return false
        if (clientId != other.clientId) return false
        if (scopes != other.scopes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = providerName.hashCode()
        // Standard 31-multiplier combination over the same three fields equals compares, so equal
        // providers hash alike.
        result = 31 * result + clientId.hashCode()
        result = 31 * result + scopes.hashCode()
        return result
    }

    override fun toString(): String {
        return "IntlSocialProvider(providerName=$providerName, " +
                "clientId=$clientId, " +
                "scopes=$scopes)"
    }
}
