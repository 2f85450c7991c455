package app.util

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.flow

// Runs func inside a transaction and emits its result once the transaction has ended.
fun <T> SQLiteDatabase.inTransaction(func: (SQLiteDatabase) -> T) =
    flow {
        // The transaction begins only when the flow is collected, and again on each collection.
        beginTransaction()
        var result: T? = null
        try {
            result = func.invoke(this@inTransaction)
            // Only reached if func returns normally; otherwise endTransaction rolls back.
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
        @Suppress("UNCHECKED_CAST")
        emit(result as T)
    }
