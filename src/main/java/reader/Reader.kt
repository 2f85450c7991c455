package reader

@JvmInline
value class Reader<A, B>(private val f: (A) -> B) {

    /**
     * Runs f, then runs the Reader that g returns, on the same argument.
     */
    fun <C> compose(g: (B) -> Reader<A, C>): Reader<A, C> = Reader { g(f(it)).apply(it) }

    fun apply(arg: A): B = f(arg)

    operator fun invoke(arg: A): B = apply(arg)
}
