/*
 * Holds a type and a note as an immutable pair that can be passed in a Parcel. writeToParcel and
 * the creator handle the two strings in the same order, and equality and hashing use both fields.
 */
package com.renvalio.checkout.ui.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

class DisplayNote(type: String, note: String) : Parcelable {

    val type: String = type

    val note: String = note

    private class DisplayNoteCreator : Parcelable.Creator<DisplayNote> {

        override fun createFromParcel(parcel: Parcel): DisplayNote {
            // Reads type first and note second, matching writeToParcel. A null string in the
            // parcel makes the !! throw.
            return DisplayNote(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DisplayNote?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayNote) return false
        if (type != other.type) return false
        if (note != other.note) return false
        return true
    }

    override fun hashCode(): Int {
        // With type hash 2 and note hash 5, the result is 2 * 31 + 5 = 67.
        return type.hashCode() * 31 + note.hashCode()
    }

    override fun toString(): String {
        return "DisplayNote(type=$type, note=$note)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(note)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DisplayNote> = DisplayNoteCreator()
    }
}
