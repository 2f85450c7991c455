package app.query

import app.kinds.TypedHolder

/**
 * Something that knows how to run queries.
 */
interface QueryRunner<F> {
    /**
     * Suspends until the query completes. The result type comes from the holder's second type
     * argument.
     */
    suspend fun <A> execute(query: TypedHolder<F, A>): A
}
