package q1

// Runs a monad comprehension over the Either monad instance.
@Suppress("UNCHECKED_CAST")
fun <L, R> p1.a_2.a_3.a(c: suspend t1.h_2<o1.a_2<Any, L>>.() -> R): p1.a_2<L, R> =
        (r1.a_2.a() as c_2<L>).d().b(c) as p1.a_2<L, R>
