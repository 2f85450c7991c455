/*
 * Casts between the kinded form and p1.a_2 so binding delegates to p1.b_2.c; d() returns d_2.
 */
package q1

// Monad instance for Either.
@Suppress("UNCHECKED_CAST")
interface c_2<L> : t1.e_2<o1.a_2<Any, L>>, a_2<L> {

    override fun d(): t1.g_2<o1.a_2<Any, L>> = d_2 as t1.g_2<o1.a_2<Any, L>>

    override fun <A, B> o1.a_2<o1.a_2<Any, L>, A>.a(f: (A) -> o1.a_2<o1.a_2<Any, L>, B>): p1.a_2<L, B> =
            p1.b_2.c(this as p1.a_2<L, A>) { f(it) as p1.a_2<L, B> }

}
