/*
 * Runs the SQLite operations on the forms table, each handed to inTransaction as a function of the
 * database, which returns a Flow typed by that function's result. Rows are keyed by
 * BaseColumns._ID holding the form id, and the form text is stored in a json column. Inserts
 * replace any row with the same id, queries read the json column of the first match, and deletes
 * clear every row.
 */
package app.forms2

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import app.util.inTransaction
import kotlinx.coroutines.flow.Flow

object FormDataSource {

    fun deleteAllForms(db: SQLiteDatabase): Flow<Int> =
        db.inTransaction(DeleteAllFormsAction::delete)

    fun queryFormJson(db: SQLiteDatabase, formId: String): Flow<String> {
        val columns: Array<String> = arrayOf("json")
        val selection: String = "${BaseColumns._ID} = ?"
        val selectionArgs: Array<String> = arrayOf(formId)
        return db.inTransaction(QueryFormJsonAction(db, columns, selection, selectionArgs))
    }

    fun insertForm(db: SQLiteDatabase, formId: String, formStr: String): Flow<Long> {
        val values = ContentValues().apply {
            put(BaseColumns._ID, formId)
            put("json", formStr)
        }
        return db.inTransaction(InsertFormAction(values)::insert)
    }

    internal object DeleteAllFormsAction {

        /**
         * Null where clause and arguments delete every row, and the count of deleted rows is
         * returned.
         */
        fun delete(db: SQLiteDatabase): Int =
            db.delete("forms", null, null)
    }

    private class QueryFormJsonAction(
        private val database: SQLiteDatabase,
        private val columns: Array<String>,
        private val selection: String,
        private val selectionArgs: Array<String>,
    ) : (SQLiteDatabase) -> String {

        // Queries the database captured at construction; the passed-in one is not used
        override fun invoke(db: SQLiteDatabase): String {
            val cursor = database
                .query("forms", columns, selection, selectionArgs, null, null, null)
            // The empty string is returned both when the cursor is null and when no row matches
            // the id.
            var formStr = ""
            cursor?.run {
                if (moveToFirst()) {
                    // Index 0 is the json column, the only column requested.
                    formStr = getString(0)
                }
                close()
            }
            return formStr
        }
    }

    private class InsertFormAction(private val values: ContentValues) {

        /**
         * CONFLICT_REPLACE overwrites a stored form with the same id; the new row id is returned,
         * or -1 on error.
         */
        fun insert(db: SQLiteDatabase): Long =
            db.insertWithOnConflict("forms", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
