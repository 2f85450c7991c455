package app.experiment2

import java.nio.charset.Charset

/**
 * UTF-8 is a charset every JVM must support, so this lookup does not throw.
 */
val UTF_8: Charset = Charset.forName("UTF-8")
