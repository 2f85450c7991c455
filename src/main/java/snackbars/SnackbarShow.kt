package snackbars

import com.google.android.material.snackbar.Snackbar

/** Shows the snackbar with the app's text colour on its dark background. */
fun Snackbar.showStyled() {
    setTextColor(android.graphics.Color.WHITE)
    show()
}
