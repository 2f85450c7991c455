package app.image.resize

import android.view.View
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener

class ImageTransformer() {

    /**
     * applyTransformation calls this first, so the callback never runs for an ImageView with
     * adjustViewBounds.
     */
    private fun validateView(view: View) {
        if (view is ImageView && view.adjustViewBounds) {
            throw IllegalArgumentException("Cannot use responsive transformations with AdjustViewBounds")
        }
    }

    private fun createTransformKey(imageView: View, limits: DimensionLimits, transformParams: ImageTransformations): String {
        // Padding is subtracted so the requested size matches the drawable area.
        val viewHeight = imageView.height - imageView.paddingTop - imageView.paddingBottom
        val viewWidth = imageView.width - imageView.paddingLeft - imageView.paddingRight
        val height = clampDimension(viewHeight, limits)
        val width = clampDimension(viewWidth, limits)
        return transformParams.buildParamString(height = height, width = width)
    }

    private fun clampDimension(dimension: Int, limits: DimensionLimits): Int {
        // apply min/max bounds
        val (minDimension, maxDimension) = limits

        val stepSize = 100
        val quantizedDimension = (
            /**
             * This rounding operation rounds the dimension up to the next multiple of stepSize,
             * so that close dimension values map to the same query.
             *
             * Also, we do this stepping before the min/max bounds are applied because, if a dimension  is below
             * the min, it should be accounted for by the minDimension, not quantized upwards.
             */
            ((dimension - 1) / stepSize + 1) * stepSize
            )
        // With limits (100, 800): 250 rounds to 300, 950 rounds to 1000 and is capped at 800, and
        // 0 rounds to 100. Max is applied before min, so min wins if it exceeds max.
        val boundedDimension = minOf(quantizedDimension, maxDimension)
        return maxOf(minDimension, boundedDimension)
    }

    fun applyTransformation(
        view: View,
        dimensionLimits: DimensionLimits,
        sizeOverride: DimensionFixed?,
        transformations: ImageTransformations,
        callback: (String) -> Unit
    ) {
        validateView(view)
        // The override is used only when both sides are positive; otherwise the view's size
        // decides.
        when (sizeOverride != null && sizeOverride.width > 0 && sizeOverride.height > 0) {
            true -> callback(transformations.buildParamString(height = sizeOverride.height, width = sizeOverride.width))
            false -> when {
                view.width > 0 && view.height > 0 -> callback(createTransformKey(view, dimensionLimits, transformations))
                else -> OneShotPreDrawListener.add(view) {
                    callback(createTransformKey(view, dimensionLimits, transformations))
                }
            }
        }
    }
}
