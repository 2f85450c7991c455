/*
 * Request body for the experiments call. SerializedName sets the JSON keys, so language is sent
 * under Culture. All six fields are private and non-null, and equals, hashCode and toString each
 * cover all six.
 */
package com.renvalio.experiment

import com.google.gson.annotations.SerializedName

class ExperimentsRequest(

    @SerializedName("Client")
    private val client: String,
    @SerializedName("ClientVersion")
    private val clientVersion: String,
    @SerializedName("Culture")
    private val language: String,
    @SerializedName("UserBucket")
    private val userBucket: String,
    @SerializedName("IsBetaClient")
    private val isBetaClient: Boolean,
    @SerializedName("UserAgent")
    private val userAgent: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExperimentsRequest) return false

        if (client != other.client) return false
        if (clientVersion != other.clientVersion) return false
        if (language != other.language) return false
        if (userBucket != other.userBucket) return false
        if (isBetaClient != other.isBetaClient) return false
        if (userAgent != other.userAgent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = client.hashCode()
        result = 31 * result + clientVersion.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + userBucket.hashCode()
        // The flag adds 1 or 0. Two requests that differ only in this flag end up with hashes 31
        // apart, because one more multiply by 31 follows.
        result = 31 * result + (if (isBetaClient) 1 else 0)
        result = 31 * result + userAgent.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExperimentsRequest(client=$client, clientVersion=$clientVersion, language=$language, userBucket=$userBucket, isBetaClient=$isBetaClient, userAgent=$userAgent)"
    }
}
