/*
 * Parcelable image reference with a source and an optional path, mapped for Gson as Source and
 * Path.
 */
package com.renvalio.menu.network.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ImageSource(@field:SerializedName("Source") val source: String, @field:SerializedName("Path") private val _path: String?) : Parcelable {

    // A missing path is exposed as an empty string
    val path: String
        get() = _path ?: ""
    /**
     * provider, type and name all return source unchanged; url returns path, so it is empty when
     * _path is null.
     */
    val provider: String get() = source
    val type: String get() = source
    val name: String get() = source
    val url: String get() = path

    companion object
}
