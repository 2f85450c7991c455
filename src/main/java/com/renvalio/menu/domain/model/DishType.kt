/*
 * Models a dish's type as one of three Parcelable data classes under a sealed parent. Each data
 * class holds only a name string, which defaults to its own label. Each subclass writes just that
 * name into the parcel, and its own CREATOR reads the name back into that same subclass. So the
 * subclass, not the name, decides which variant comes back: an Unknown holding "popular" stays
 * Unknown. Equality comes from the data classes: two values are equal only when both the subclass
 * and the name match.
 */
package com.renvalio.menu.domain.model

import android.os.Parcel
import android.os.Parcelable

sealed class DishType constructor() : Parcelable {
    /**
     * Each subclass overrides this with a constructor property, so code holding a DishType can
     * read name without a cast.
     */
    public abstract val name: String

    data class Popular constructor(
        public override val name: String = "popular",
    ) : DishType() {
        private class PopularCreator : Parcelable.Creator<Popular> {
            public override fun createFromParcel(`in`: Parcel): Popular {
                // readString()!! throws if the parcel holds a null at this spot; writeToParcel
                // below always writes the non-null name here.
                return Popular(`in`.readString()!!)
            }

            public override fun newArray(size: Int): Array<Popular?> {
                return arrayOfNulls(size)
            }
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Popular> = PopularCreator()
        }

        public override fun describeContents(): Int {
            // 0 means the parcelled content carries no file descriptors.
            return 0
        }

        public override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            out.writeString(name)
        }
    }

    data class Navigation constructor(
        public override val name: String = "navigation",
    ) : DishType() {
        private class NavigationCreator : Parcelable.Creator<Navigation> {
            public override fun createFromParcel(`in`: Parcel): Navigation {
                return Navigation(`in`.readString()!!)
            }

            public override fun newArray(size: Int): Array<Navigation?> {
                return arrayOfNulls(size)
            }
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Navigation> = NavigationCreator()
        }

        public override fun describeContents(): Int {
            return 0
        }

        public override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            out.writeString(name)
        }
    }

    data class Unknown constructor(
        public override val name: String = "unknown",
    ) : DishType() {
        private class UnknownCreator : Parcelable.Creator<Unknown> {
            public override fun createFromParcel(`in`: Parcel): Unknown {
                return Unknown(`in`.readString()!!)
            }

            public override fun newArray(size: Int): Array<Unknown?> {
                return arrayOfNulls(size)
            }
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Unknown> = UnknownCreator()
        }

        public override fun describeContents(): Int {
            return 0
        }

        public override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            out.writeString(name)
        }
    }
}
