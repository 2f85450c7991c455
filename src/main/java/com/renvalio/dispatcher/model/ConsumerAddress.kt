/*
 * Carries one consumer address across Android Parcels. writeToParcel writes the fields in a fixed
 * order, and CREATOR reads them back in that same order. The nullable Int and Boolean are each
 * framed by a presence int (0 absent, 1 present) that comes before the value. equals and hashCode
 * use addressId, the four lines, city and zipCode, but not addressName or isDefault. So two
 * addresses that differ only in name or default flag compare equal.
 */
package com.renvalio.dispatcher.model

import android.os.Parcel
import android.os.Parcelable

class ConsumerAddress(
    val addressId: Int?,
    val addressName: String,
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val line4: String?,
    val city: String?,
    val zipCode: String?,
    val isDefault: Boolean?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // A null addressId writes a single 0. Otherwise it writes 1 and then the value, so 42
            // becomes the ints 1, 42.
            if (addressId == null) writeInt(0) else {
                writeInt(1)
                writeInt(addressId)
            }
            // addressName is written without a flag because createFromParcel asserts it non-null
            // with !!.
            writeString(addressName)
            writeString(line1)
            writeString(line2)
            writeString(line3)
            writeString(line4)
            writeString(city)
            writeString(zipCode)
            // true writes 1, 1; false writes 1, 0; null writes only 0.
            if (isDefault == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (isDefault) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsumerAddress> = object : Parcelable.Creator<ConsumerAddress> {

            override fun createFromParcel(parcel: Parcel): ConsumerAddress {
                // The second int is read only when the flag is non-zero. This order must stay in
                // step with writeToParcel, or every later field is misread.
                val addressId = parcel.run { if (readInt() == 0) null else readInt() }
                val addressName = parcel.readString()!!
                val line1 = parcel.readString()
                val line2 = parcel.readString()
                val line3 = parcel.readString()
                val line4 = parcel.readString()
                val city = parcel.readString()
                val zipCode = parcel.readString()
                // Any non-zero value after a present flag reads back as true.
                val isDefault = parcel.run { if (readInt() == 0) null else readInt() != 0 }

                return ConsumerAddress(addressId,
                    addressName,
                    line1,
                    line2,
                    line3,
                    line4,
                    city,
                    zipCode,
                    isDefault)
            }

            override fun newArray(size: Int): Array<ConsumerAddress?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ConsumerAddress

        // addressName and isDefault are not compared, so the result depends only on id and
        // location fields.
        if (addressId != other.addressId) return false
        if (line1 != other.line1) return false
        if (line2 != other.line2) return false
        if (line3 != other.line3) return false
        if (line4 != other.line4) return false
        if (city != other.city) return false
        if (zipCode != other.zipCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal addresses always hash the same.
        var result = addressId ?: 0
        result = 31 * result + (line1?.hashCode() ?: 0)
        result = 31 * result + (line2?.hashCode() ?: 0)
        result = 31 * result + (line3?.hashCode() ?: 0)
        result = 31 * result + (line4?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ConsumerAddress(addressId=$addressId, addressName=$addressName, line1=$line1, line2=$line2, line3=$line3, line4=$line4, city=$city, zipCode=$zipCode, isDefault=$isDefault)"
    }

}
