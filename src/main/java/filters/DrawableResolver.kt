/*
 * Picks a drawable id from a typed array resource, wrapping the index around the array's length
 * (index 7 over 3 entries gives entry 1). It returns -1 when the array is empty or the entry has
 * no resource.
 */
package filters

import android.content.res.Resources

object DrawableResolver {
    fun pickDrawableResId(resources: Resources, arrayResId: Int, index: Int): Int {
        return resources.obtainTypedArray(arrayResId).run {
            val drawableId = if (length() > 0) {
                getResourceId(index % length(), -1)
            } else {
                -1
            }
            recycle()
            drawableId
        }
    }
}
