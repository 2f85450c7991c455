package com.renvalio.experiment

import com.google.gson.annotations.SerializedName as c_2

/**
 * One experiment. partition holds its variant, typed T.
 */
class Experiment<T>(
    @c_2("Name")
    val name: String,
    @c_2("Slot")
    val slot: Int,
    @c_2("Partition")
    val partition: T,
    @c_2("AssociatedTicket")
    val associatedTicket: String?,
    @c_2("Version")
    val version: Int,
    @c_2("UseBackendHttpHeaders")
    val useBackendHttpHeaders: Boolean?,
    @c_2("IsTrackingDisabled") @get:JvmName("getIsTrackingDisabled")
    val isTrackingDisabled: Boolean?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The type check ignores T, so two experiments whose fields are all equal match whatever
        // their declared types.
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
        // partition can be null when T is nullable. It then hashes as 0.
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
