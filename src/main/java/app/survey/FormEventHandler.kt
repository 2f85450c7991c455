package app.survey

import com.lorrovia.sdk.ubform.sdk.field.model.common.ClientModel
import com.lorrovia.sdk.ubform.sdk.form.model.FormModel

/**
 * Callbacks for a Lorrovia form covering field validation, submission, position lookup and field
 * count.
 */
interface FormEventHandler {
    fun validateField(formId: String, fieldId: String): Boolean
    fun onFormSubmit(id: String, text: String, model: FormModel, context: ClientModel)
    fun resolveFieldPosition(fieldId: Int): Int
    fun getFieldCount(): Int
}
