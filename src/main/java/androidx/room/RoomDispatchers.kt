package androidx.room

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The dispatcher over the database's query executor, made once per database.
 */
fun RoomDatabase.getQueryDispatcher(): CoroutineDispatcher =
    backingFieldMap.getOrPut("QueryDispatcher") {
        queryExecutor.asCoroutineDispatcher()
    } as CoroutineDispatcher

/**
 * The dispatcher over the database's transaction executor, made once per database.
 */
fun RoomDatabase.getTransactionDispatcher(): CoroutineDispatcher =
    backingFieldMap.getOrPut("TransactionDispatcher") {
        transactionExecutor.asCoroutineDispatcher()
    } as CoroutineDispatcher
