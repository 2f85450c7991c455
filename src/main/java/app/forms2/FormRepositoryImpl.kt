/*
 * Implements FormRepository by forwarding each call to FormDataSource with the single
 * SQLiteDatabase given at construction.
 */
package app.forms2

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

class FormRepositoryImpl(
    private val db: SQLiteDatabase,
    private val formDataSource: FormDataSource
) : FormRepository {

    override fun deleteAllForms(): Flow<Int> =
        formDataSource.deleteAllForms(db)

    override fun getFormJson(formId: String): Flow<String> =
        formDataSource.queryFormJson(db, formId)

    override fun saveForm(formId: String, formStr: String): Flow<Long> =
        formDataSource.insertForm(db, formId, formStr)
}
