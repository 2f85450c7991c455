package reader

@JvmInline
value class Reader<A, B>(private val f: (A) -> B) {

    /**
     * Runs f, then runs the Reader that g returns, on the same argument.
     */
    fun <C> compose(g: (B) -> Reader<A, C>): Reader<A, C> = Reader { g(f(it)).apply(it) }

    fun apply(arg: A): B = f(arg)

    operator fun invoke(arg: A): B = apply(arg)

    /** compose and apply under the names the search screen's bindings and renders call them by. */
    fun <C> flatMap(g: (B) -> Reader<A, C>): Reader<A, C> = compose(g)

    infix fun <C> readerBindPartial(g: (B) -> Reader<A, C>): Reader<A, C> = compose(g)

    fun def(arg: A): B = apply(arg)

    fun bind(arg: A): B = apply(arg)

    companion object {
        fun <A, B> of(reader: Reader<A, B>): Reader<A, B> = reader

        fun <A, B> asFunction(f: (A) -> B): Reader<A, B> = Reader(f)

        fun <A, B, C> compose(reader: Reader<A, B>, g: (B) -> Reader<A, C>): Reader<A, C> = reader.compose(g)

        fun <A, B> apply(reader: Reader<A, B>, arg: A): B = reader.apply(arg)

        /** A Reader whose function reads its argument as its receiver. */
        fun <A, B> receiving(f: A.() -> B): Reader<A, B> = Reader { it.f() }
    }
}
