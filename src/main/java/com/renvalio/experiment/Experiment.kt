/*
 * Holds one experiment as read by Gson, using the capitalized JSON keys from SerializedName. It is
 * generic over the partition value. equals and hashCode cover every property, and partition is
 * compared through its own equals.
 */
package com.renvalio.experiment

import com.google.gson.annotations.SerializedName

/**
 * The JvmName on isTrackingDisabled gives Java callers getIsTrackingDisabled() instead of Kotlin's
 * default isTrackingDisabled() getter name.
 */
class Experiment<T>(
    @SerializedName("Name")
    val name: String,
    @SerializedName("Slot")
    val slot: Int,
    @SerializedName("Partition")
    val partition: T,
    @SerializedName("AssociatedTicket")
    val associatedTicket: String?,
    @SerializedName("Version")
    val version: Int,
    @SerializedName("UseBackendHttpHeaders")
    val useBackendHttpHeaders: Boolean?,
    @SerializedName("IsTrackingDisabled") @get:JvmName("getIsTrackingDisabled")
    val isTrackingDisabled: Boolean?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The star projection matches any type argument. An Experiment<Int> and an
        // Experiment<Any?> with equal fields, including an equal partition, are equal.
        if (other !is Experiment<*>) return false

        if (name != other.name) return false
        if (slot != other.slot) return false
        if (partition != other.partition) return false
        if (associatedTicket != other.associatedTicket) return false
        if (version != other.version) return false
        if (useBackendHttpHeaders != other.useBackendHttpHeaders) return false
        if (isTrackingDisabled != other.isTrackingDisabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + slot
        // T is unbounded and may be nullable, so a null partition contributes 0.
        result = 31 * result + (partition?.hashCode() ?: 0)
        result = 31 * result + (associatedTicket?.hashCode() ?: 0)
        result = 31 * result + version
        result = 31 * result + (useBackendHttpHeaders?.hashCode() ?: 0)
        result = 31 * result + (isTrackingDisabled?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Experiment(" +
                "name=$name, " +
                "slot=$slot, " +
                "partition=$partition, " +
                "associatedTicket=$associatedTicket, " +
                "version=$version, " +
                "useBackendHttpHeaders=$useBackendHttpHeaders, " +
                "isTrackingDisabled=$isTrackingDisabled)"
    }
}
