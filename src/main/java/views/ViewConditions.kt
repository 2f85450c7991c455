package views

import android.view.View

/** VISIBLE when [condition] holds, otherwise GONE. */
fun View.showIf(condition: Boolean) = setGone(!condition)

/** GONE when [condition] holds, otherwise VISIBLE. */
fun View.hideIf(condition: Boolean) = setGone(condition)
