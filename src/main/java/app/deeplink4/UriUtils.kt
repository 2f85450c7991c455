/*
 * Parses strings into a Uri after URL-decoding them as UTF-8. If a malformed escape makes decoding
 * throw, the raw string is parsed instead.
 */
package app.deeplink4

import android.content.Intent
import android.net.Uri
import java.net.URLDecoder

fun String.parseUri(): Uri = this.parseDecoded()

fun Intent.getIntentParam(param: String): String? = dataString?.parseDecoded()?.getQueryParameter(param)

private fun String.parseDecoded(): Uri =
    Uri.parse(
        try {
            URLDecoder.decode(this, "UTF-8")
        } catch (e: IllegalArgumentException) {
            this
        },
    )
