/*
 * Values the annotation toolbar reports: a stroke width or a colour.
 */
package app.annotation

sealed class AnnotationStyle {

  class StrokeWidth(val width: Float) : AnnotationStyle()
  class StrokeColor(val color: Int) : AnnotationStyle()
}
