package app.database

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

/** A table of the feedback SDK's local database: its name and how it is made and remade. */
interface DatabaseTable {
    fun tableName(): String
    fun createTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit>
    fun recreateTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit>
}
