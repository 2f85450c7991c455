/*
 * Names the two text weights that the view holders pass to setTextStyle.
 */
package app.menu.viewholder

enum class TextStyle2 {
    REGULAR, BOLD
}
