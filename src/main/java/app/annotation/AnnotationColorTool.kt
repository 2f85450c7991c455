/*
 * Builds a horizontal toolbar with two tool buttons, a spacer and a ColorPickerView, and reports
 * each choice to listener as an AnnotationStyle. Each button shows a StateListDrawable. When the
 * button is selected, that drawable shows a LayerDrawable with a colour layer under a tinted
 * outline. Otherwise it shows an inactive image. Clicking a button sends its fixed StrokeWidth.
 * Picking a colour sends a StrokeColor and tints the colour layer of both buttons, because the
 * picker callback holds the same two LayerDrawables. Building ends by selecting swatch 0 and
 * clicking the marker button.
 */
package app.annotation

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.colorpicker.ColorPickerView
import app.util.SelectionUtils
import app.util.ShapeUtils
import com.lorrovia.sdk.ubform.R
import com.lorrovia.sdk.ubform.screenshot.annotation.b_2
import com.lorrovia.sdk.ubform.sdk.form.model.UbColors

// Toolbar with marker and pencil buttons plus a colour picker for screenshot annotation.
class AnnotationColorTool(private val colors: UbColors) : b_2<AnnotationStyle> {
  /**
   * The default does nothing, so a listener set after a() is called misses the marker StrokeWidth
   * sent by the initial click.
   */
  override var listener: ((AnnotationStyle) -> Unit) = {}

  init {
    // toolbar position; the value is not used further
    b_2.a_2.BOTTOM
  }

  /**
   * Each call builds a fresh row, and the picker callback captures only this row's two
   * LayerDrawables.
   */
  override fun a(context: Context): View = LinearLayout(context).apply {
    gravity = Gravity.CENTER
    // Layer 0 is the colour that the picker tints, and layer 1 is the outline, so the layer order
    // must not change.
    val markerDrawable = createLayerDrawable(context, R.drawable.ub_marker_color, R.drawable.ub_marker_outline)
    val penDrawable = createLayerDrawable(context, R.drawable.ub_pencil_color, R.drawable.ub_pencil_outline)

    val markerSelector = createSelectorDrawable(context, markerDrawable, R.drawable.ub_marker_inactive)
    val penSelector = createSelectorDrawable(context, penDrawable, R.drawable.ub_pencil_inactive)

    val markerPaddingSides = context.resources.getDimensionPixelSize(R.dimen.ub_marker_padding_sides)
    val penPaddingSides = context.resources.getDimensionPixelSize(R.dimen.ub_pencil_padding_sides)

    // getDimensionPixelSize rounds to whole pixels, so a 4dp dimen at density 2.5 gives 10, sent
    // as 10f.
    val markerWidth = context.resources.getDimensionPixelSize(R.dimen.ub_marker_stroke_width)
    val penWidth = context.resources.getDimensionPixelSize(R.dimen.ub_pencil_stroke_width)

    // The views are added as marker, pen, spacer, picker, and this row is passed as each button's
    // parent.
    val markerButton = createColorButton(this, markerSelector, markerPaddingSides, AnnotationStyle.StrokeWidth(markerWidth.toFloat()))
    val penButton = createColorButton(this, penSelector, penPaddingSides, AnnotationStyle.StrokeWidth(penWidth.toFloat()))
    addView(markerButton)
    addView(penButton)
    addView(createSpacer(context))

    val picker = ColorPickerView(context, outlineColor = colors.g(), backgroundColor = colors.d()).apply {
      layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.MATCH_PARENT)
      setOnColorSelected { color ->
        listener(AnnotationStyle.StrokeColor(color))
        // Only layer 0 is tinted, so the outline in layer 1 keeps its own tint.
        DrawableCompat.setTint(markerDrawable.getDrawable(0), color)
        DrawableCompat.setTint(penDrawable.getDrawable(0), color)

        // Redraw is requested explicitly because the tint changed on a child layer.
        markerButton.invalidate()
        penButton.invalidate()
      }
    }
    addView(picker)

    // select the first colour and the marker by default
    picker.selectSwatch(0)
    // Runs the marker's click listener, which sends the marker StrokeWidth and marks the button
    // selected.
    markerButton.performClick()
  }

  private fun createLayerDrawable(context: Context, drawableRes: Int, outlineRes: Int) = LayerDrawable(arrayOf(
      VectorDrawableCompat.create(context.resources, drawableRes, context.theme),
      ShapeUtils.loadTintedDrawable(context, outlineRes, colors.g(), true)))

  /**
   * On click, a button reports its own style, marks itself selected and passes parent and itself
   * to SelectionUtils.selectExclusively. Padding is horizontal only.
   */
  private fun createColorButton(parent: ViewGroup, drawable: Drawable, horizontalPadding: Int, annotationStyle: AnnotationStyle): ImageView {
    return ImageView(parent.context).apply {
      setImageDrawable(drawable)
      setOnClickListener {
        listener(annotationStyle)
        isSelected = true
        SelectionUtils.selectExclusively(parent, this)
      }
      setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }
  }

  /**
   * The not-selected state matches the inactive image, and the selected state matches the live
   * coloured layers.
   */
  private fun createSelectorDrawable(context: Context, activeDrawable: Drawable, inactiveDrawableRes: Int): Drawable =
      StateListDrawable().apply {
        val inactiveDrawable = ShapeUtils.loadTintedDrawable(context, inactiveDrawableRes, colors.g(), true)
        addState(intArrayOf(-android.R.attr.state_selected), inactiveDrawable)
        addState(intArrayOf(android.R.attr.state_selected), activeDrawable)
      }

  /**
   * Width comes from a dimen and height is 1px. The spacer only separates the buttons from the
   * picker.
   */
  private fun createSpacer(context: Context): View = Space(context).apply {
    layoutParams = LinearLayout.LayoutParams(
        context.resources.getDimensionPixelSize(R.dimen.ub_paint_space_width),
        1
    )
  }
}
