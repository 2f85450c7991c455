package textutil

import java.text.Normalizer

/** The text in Unicode composed form (NFC), so accented letters show as single characters. */
fun String.normalize(): String = Normalizer.normalize(this, Normalizer.Form.NFC)
