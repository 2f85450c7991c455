/*
 * Provides property delegates that each read and write a single Bundle key, so a property declared
 * "by bundleInt(key)" stores its value under that key. The delegates ignore the property's own
 * name and use only the key passed in.
 */
package app.utils.android

import android.os.Bundle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun bundleDouble(name: String): ReadWriteProperty<Bundle, Double> = object : ReadWriteProperty<Bundle, Double> {
    // A missing key reads as 0.0, the getDouble default.
    override operator fun getValue(thisRef: Bundle, property: KProperty<*>) = thisRef.getDouble(name)
    override operator fun setValue(thisRef: Bundle, property: KProperty<*>, value: Double) {
        thisRef.putDouble(name, value)
    }
}

fun bundleInt(name: String): ReadWriteProperty<Bundle, Int> = object : ReadWriteProperty<Bundle, Int> {
    // A missing key reads as 0.
    override operator fun getValue(thisRef: Bundle, property: KProperty<*>) = thisRef.getInt(name)
    override operator fun setValue(thisRef: Bundle, property: KProperty<*>, value: Int) {
        thisRef.putInt(name, value)
    }
}

fun bundleString(name: String): ReadWriteProperty<Bundle, String?> = object : ReadWriteProperty<Bundle, String?> {
    // A missing key reads as null, and setting null stores a null value under the key.
    override operator fun getValue(thisRef: Bundle, property: KProperty<*>) = thisRef.getString(name)
    override operator fun setValue(thisRef: Bundle, property: KProperty<*>, value: String?) {
        thisRef.putString(name, value)
    }
}
