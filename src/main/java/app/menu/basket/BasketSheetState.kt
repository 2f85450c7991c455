/*
 * Lists the basket sheet positions; a new sheet starts at BOTTOM.
 */
package app.menu.basket

class BasketSheetState {
  fun defaultPosition(): Position = Position.BOTTOM

  enum class Position { TOP, BOTTOM, GONE }
}
