/*
 * Implements PositionLookup with Color.parseColor; unparseable strings throw
 * IllegalArgumentException.
 */
package app.serp.display

import android.graphics.Color
import app.serp.PositionLookup

public class AndroidColorParser : PositionLookup{
  override fun positionOf(colorString: String): Int {
      return Color.parseColor(colorString)
  }
}
