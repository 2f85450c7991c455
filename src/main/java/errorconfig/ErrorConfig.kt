package errorconfig

import android.content.res.Resources
import errors.ErrorDetails

/**
 * An error spec bound to resources: apply() resolves the description into the message shown
 * under the title. setLabel names the error for tracking.
 */
class ErrorConfig(private val spec: ErrorSpec, private val resources: Resources) : ErrorDetails {
    private var message: String? = null
    private var label: String? = null

    override fun getId(): Int = spec.getId()

    override fun getTitle(): Int = spec.getTitle()

    override fun getDescription(): Int = spec.getDescription()

    override fun getCode(): Int = spec.getCode()

    override fun isCodeHidden(): Boolean = spec.isCodeHidden()

    fun apply() {
        message = if (spec.getDescription() != 0) resources.getString(spec.getDescription()) else ""
    }

    fun getMessage(): String = message ?: apply().let { message.orEmpty() }

    fun setLabel(label: String?) {
        this.label = label
    }

    fun getLabel(): String? = label
}
