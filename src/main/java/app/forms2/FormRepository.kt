package app.forms2

import kotlinx.coroutines.flow.Flow

/**
 * Repository for forms functionality.
 */
interface FormRepository {
    /**
     * Saves a form string along with an ID that identifies the form.
     */
    fun saveForm(formId: String, formStr: String): Flow<Long>

    /**
     * Emits the stored JSON for formId, or an empty string when no form matches.
     */
    fun getFormJson(formId: String): Flow<String>

    /**
     * Deletes all forms stored, returning the number of removed forms.
     */
    fun deleteAllForms(): Flow<Int>
}
