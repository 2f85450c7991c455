package html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Turns the server's HTML snippets (bold, links, line breaks) into styled text.
 */
object HtmlUtil {
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
