package app.experiment2

import java.nio.charset.Charset

/**
 * The charset used to read logged HTTP bodies when the response names none.
 */
object Utf8Constants {
    val utf8: Charset = Charsets.UTF_8
}
