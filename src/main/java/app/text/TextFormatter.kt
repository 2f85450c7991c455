package app.text

import androidx.core.text.HtmlCompat

object TextFormatter {
    /**
     * Renders HTML markup in [text] (legacy mode: block elements separated by blank lines).
     */
    fun format(text: String, flags: Int = HtmlCompat.FROM_HTML_MODE_LEGACY): CharSequence = HtmlCompat.fromHtml(text, flags)
}
