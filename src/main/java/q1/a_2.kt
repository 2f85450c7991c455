package q1

// Applicative instance for Either: wraps a value as a right value.
interface a_2<L> : t1.a_2<o1.a_2<Any, L>> {
    /**
     * Only forwards value to p1.b_2.b, with no checks.
     */
    override fun <A> a(value: A): p1.a_2<L, A> =
            p1.b_2.b(value)
}
