/*
 * Casts the receiver to arrow.core.a_2 and delegates folding to i.
 */
package q1

// Foldable instance for Either.
interface e_2 : t1.d_2<Any> {

    override fun <A, B> o1.a_2<Any, A>.b(c: p1.c_2<B>, p: (A, p1.c_2<B>) -> p1.c_2<B>): p1.c_2<B> =
            (this as arrow.core.a_2<*, A>).i(c, p)
}
