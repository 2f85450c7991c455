package app.location.search

import android.graphics.Color
import android.text.style.ForegroundColorSpan

/** Marks the part of a text that is in error (the checkout note's characters over its limit) in red. */
class ErrorSpan : ForegroundColorSpan(Color.RED)
