/*
 * Builds a comma-separated string of prefixed image transformation parameters from fixed settings
 * plus a requested size. The fixed settings sit in one ordered map. Each call appends height, and
 * width too unless singleDimension is set. It then keeps only the entries that are not at their
 * default, with gravity and the size always kept.
 */
package app.image.resize

class ImageTransformations(
    cropMode: String = "fill",
    gravity: String = "center",
    radius: Int = 0,
    format: String = "auto",
    defaultImage: String = "",
    private val singleDimension: Boolean = false
) {

    private val params = mapOf<TransformationKey, Any>(
        TransformationKey.CROP to cropMode,
        TransformationKey.GRAVITY to gravity,
        TransformationKey.RADIUS to radius,
        TransformationKey.FORMAT to format,
        TransformationKey.DEFAULT_IMAGE to defaultImage
    )

    /**
     * Returns true when the key belongs in the output: for radius, crop, format and default image
     * this means the value differs from its default.
     */
    private fun isDefaultValue(key: TransformationKey, map: Map<TransformationKey, Any>): Boolean {
        return when (key) {
            TransformationKey.RADIUS -> map[key] != 0
            TransformationKey.CROP -> map[key] != "fill"
            TransformationKey.FORMAT -> map[key] != "auto"
            TransformationKey.DEFAULT_IMAGE -> map[key] != ""

            TransformationKey.HEIGHT, TransformationKey.WIDTH, TransformationKey.GRAVITY -> true
        }
    }

    private enum class TransformationKey(val prefix: String) {
        HEIGHT("h_"), WIDTH("w_"), CROP("c_"), GRAVITY("g_"), RADIUS("r_"), FORMAT("f_"), DEFAULT_IMAGE("d_")
    }

    fun buildParamString(height: Int, width: Int): String {
        // With all defaults, height 300 and width 200 give "g_center,h_300,w_200"; with
        // singleDimension they give "g_center,h_300". Map order puts the fixed settings first.
        val merged = params + when {
            singleDimension -> mapOf(
                TransformationKey.HEIGHT to height
            )

            else -> mapOf(
                TransformationKey.HEIGHT to height,
                TransformationKey.WIDTH to width
            )
        }
        return merged.keys.filter { isDefaultValue(it, merged) }.joinToString(",") {
            "${it.prefix}${merged[it]}"
        }
    }
}
