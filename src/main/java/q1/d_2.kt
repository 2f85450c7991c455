package q1

// Comprehension support bound to the shared Either monad instance.
@Suppress("UNCHECKED_CAST")
object d_2 : t1.g_2<o1.a_2<Any, Any?>> {
    /**
     * Resolved once when d_2 initializes and then shared by every call.
     */
    private val a: t1.e_2<o1.a_2<Any, Any?>> = r1.a_2.a() as c_2<Any?>

    override fun a(): t1.e_2<o1.a_2<Any, Any?>> = a

    override fun <A> b(c: suspend t1.h_2<o1.a_2<Any, Any?>>.() -> A): p1.a_2<Any?, A> =
            super.b(c) as p1.a_2<Any?, A>
}
