/*
 * Defines a two-column telemetry table keyed by a text id, and creates it or drops and rebuilds it
 * inside a transaction returned as a Flow.
 */
package app.telemetry2

import android.database.sqlite.SQLiteDatabase
import app.database.DatabaseTable
import app.util.inTransaction
import kotlinx.coroutines.flow.Flow

class TelemetryTable : DatabaseTable
{
    private val tableName         = "telemetry"
    // Placeholders are filled in order with the table name, key column and value column, and IF
    // NOT EXISTS makes a repeat create do nothing.
    private val createTableSql    = "CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR);"
    private val dropTableSql      = "DROP TABLE IF EXISTS %s"
    override fun tableName(): String = tableName

    override fun createTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> {
        return sqLiteDatabase.inTransaction { it.execSQL(this@TelemetryTable.createTableStatement()) }
    }

    fun getCreateSql() = createTableSql

    // Produces "CREATE TABLE IF NOT EXISTS telemetry (_id VARCHAR PRIMARY KEY, log VARCHAR);".
    fun createTableStatement(): String {
        return String.format(
            getCreateSql(),
            tableName(),
            "_id",
            "log"
        )
    }

    override fun recreateTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> {
        return sqLiteDatabase.inTransaction {
            // Dropping first removes every stored row, so recreating leaves an empty table.
            it.execSQL(this@TelemetryTable.dropTableStatement())
            it.execSQL(this@TelemetryTable.createTableStatement())
        }
    }

    fun getDropSql() = dropTableSql

    fun dropTableStatement(): String {
        return String.format(
            getDropSql(),
            tableName()
        )
    }

    companion object
}
