package reader

fun <A, B> reduce(readers: () -> List<Reader<A, B>>): Reader<A, B> {
    val iterator = readers().iterator()
    if (!iterator.hasNext()) {
        throw UnsupportedOperationException("Empty collection can't be reduced.")
    }
    var result = iterator.next()
    while (iterator.hasNext()) {
        val rule = iterator.next()
        // Earlier readers still run, but only the last reader's output is returned.
        result = result.compose { rule }
    }
    return result
}

/** reduce under the holder the search screen's bindings and renders call it through. */
object ReaderCombiner {
    fun <A, B> reduce(readers: () -> List<Reader<A, B>>): Reader<A, B> = reader.reduce(readers)
}
