/*
 * Renders the help-centre contact form on a view binding and turns user input into SupportRequest
 * objects. The orderMode flag, true until setOrderMode changes it, decides which fields are shown,
 * which are validated and which request shape is built. The submit button starts disabled and is
 * enabled by setOrders or enableSubmit; a click validates the fields, builds the request and
 * invokes the callback given to setSubmitClickListener. After that the caller drives the outcome:
 * showSending locks the inputs, showSuccessState or showErrorState replace the form with the
 * confirmation panel, and showSendError shows a snackbar and unlocks the form.
 */
package helpcentre.form

import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import app.basket.model.Order
import app.helpcentre.binding.HelpFormBinding
import app.support.SupportRequest
import com.google.android.material.snackbar.Snackbar
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.articles.HelpQueryType
import com.renvalio.helpcentre.ui.form.HelpFormErrorCode
import views.ViewVisibility
import money.MoneyFormatter
import kotlin.reflect.KFunction

class HelpFormViewImpl(
    private val viewBinding: HelpFormBinding,
    private val moneyFormatter: MoneyFormatter,
    private val preselectedOrderId: String?,
    private val onCloseForm: () -> Unit
) : HelpFormView {

    private val resources: Resources
    /**
     * Defaults to order mode so init lays out the order fields; setOrderMode later switches modes
     * through updateFieldVisibility.
     */
    private var orderMode: Boolean = true
    /**
     * Returns the friendlyId of the selected Order, or null when nothing is selected or the
     * selected item is not an Order; both request shapes use it.
     */
    private fun getSelectedOrderId(): String? {
        with(viewBinding.orderDropdown) {
            val order = selectedItem as? Order
            return order?.friendlyId
        }
    }

    init {
        resources = viewBinding.helpForm.resources
        setupOrderDropdown()
        if (isOrderMode()) showOrderLayout() else showGeneralLayout()
        // The counter only reports the current length, for example "5 / 1000" after typing five
        // characters; it does not cap the input.
        viewBinding.messageCounterLabel.text = "0 / 1000"
        viewBinding.messageInputEdittext.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val counter = s?.length ?: 0
                viewBinding.messageCounterLabel.text = "$counter / 1000"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Submit stays disabled until orders load through setOrders or the presenter calls
        // enableSubmit after a failed order fetch.
        viewBinding.sendRequestButton.isEnabled = false
    }

    private fun setupOrderDropdown() {
        val context = viewBinding.orderDropdownFrame.context
        viewBinding.orderDropdown.adapter = OrdersAdapter(context, moneyFormatter)
    }

    private fun onSubmitClick(click: KFunction<Unit>, @Suppress("UNUSED_PARAMETER") view: View) {
        // submit only when all fields are valid
        if (!validateFields()) return
        // The presenter passes a function reference, which is both a KFunction and a
        // (SupportRequest) -> Unit, so this unchecked cast holds for such references.
        @Suppress("UNCHECKED_CAST")
        val submit = click as (SupportRequest) -> Unit
        val supportRequest =
            if (isOrderMode()) {
                // Non-null cast: validation has already rejected position 0, so the selected item
                // is expected to be a HelpQueryType from QueryTypeAdapter.
                val queryType = viewBinding.problemThemeDropdown.selectedItem as HelpQueryType
                SupportRequest(orderId = getSelectedOrderId(), queryType = queryType.id, body = viewBinding.messageInputEdittext.text.toString())
            } else {
                SupportRequest(orderId = getSelectedOrderId(), subject = viewBinding.subjectInputEdittext.text.toString(), body = viewBinding.messageInputEdittext.text.toString())
            }
        submit(supportRequest)
    }

    private fun showConfirmation() {
        ViewVisibility.gone(viewBinding.helpForm)
        // Scrolls back to the top so the confirmation panel is seen from its start once the longer
        // form is hidden.
        viewBinding.scrollView.scrollTo(0, 0)
        viewBinding.helpFormConfirmation.closeButton.setOnClickListener(::onCloseClick)
        ViewVisibility.visible(viewBinding.helpFormConfirmation.root)
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) = onCloseForm()

    private fun showOrderLayout() {
        ViewVisibility.visible(viewBinding.helpForm)
        ViewVisibility.gone(viewBinding.helpFormConfirmation.root)
        ViewVisibility.gone(viewBinding.labelSubject)
        ViewVisibility.gone(viewBinding.subjectInputEdittext)
        ViewVisibility.gone(viewBinding.labelSubjectError)
        ViewVisibility.visible(viewBinding.labelYourOrder)
        ViewVisibility.visible(viewBinding.orderDropdownFrame)
        ViewVisibility.visible(viewBinding.labelProblemTheme)
        ViewVisibility.visible(viewBinding.problemThemeDropdown)
    }

    private fun showGeneralLayout() {
        ViewVisibility.visible(viewBinding.helpForm)
        ViewVisibility.gone(viewBinding.helpFormConfirmation.root)
        ViewVisibility.visible(viewBinding.labelSubject)
        ViewVisibility.visible(viewBinding.subjectInputEdittext)
        ViewVisibility.gone(viewBinding.labelSubjectError)
        ViewVisibility.gone(viewBinding.labelYourOrder)
        ViewVisibility.gone(viewBinding.orderDropdownFrame)
        ViewVisibility.gone(viewBinding.labelProblemTheme)
        ViewVisibility.gone(viewBinding.problemThemeDropdown)
    }

    fun isOrderMode() = orderMode

    /**
     * Unlike showOrderLayout, this toggles the theme dropdown's frame rather than the dropdown
     * itself, and leaves the order label and order dropdown as init left them, so they stay
     * visible in both modes.
     */
    private fun updateFieldVisibility() {
        if (isOrderMode()) {
            ViewVisibility.gone(viewBinding.labelSubject)
            ViewVisibility.gone(viewBinding.subjectInputEdittext)
            ViewVisibility.invisible(viewBinding.labelSubjectError)
            ViewVisibility.visible(viewBinding.labelProblemTheme)
            ViewVisibility.visible(viewBinding.problemThemeDropdownFrame)
        } else {
            ViewVisibility.visible(viewBinding.labelSubject)
            ViewVisibility.visible(viewBinding.subjectInputEdittext)
            ViewVisibility.invisible(viewBinding.labelSubjectError)
            ViewVisibility.gone(viewBinding.labelProblemTheme)
            ViewVisibility.gone(viewBinding.problemThemeDropdownFrame)
        }
    }

    /**
     * Checks every rule rather than stopping at the first failure, so all error labels show at
     * once. Each failed rule attaches another listener that hides its label on the next edit or
     * selection, so repeated failed submits add further listeners.
     */
    private fun validateFields(): Boolean {
        var validated = true
        if (!isOrderMode() && viewBinding.subjectInputEdittext.text.toString().isBlank()) {
            ViewVisibility.visible(viewBinding.labelSubjectError)
            viewBinding.subjectInputEdittext.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    ViewVisibility.invisible(viewBinding.labelSubjectError)
                }
            })
            validated = false
        }
        // Position 0 is the placeholder entry, so leaving it selected counts as no theme chosen.
        if (isOrderMode() && viewBinding.problemThemeDropdown.selectedItemPosition == 0) {
            ViewVisibility.visible(viewBinding.labelThemeError)
            viewBinding.problemThemeDropdown.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    ViewVisibility.invisible(viewBinding.labelThemeError)
                }
            }
            validated = false
        }
        if (viewBinding.messageInputEdittext.text.toString().isBlank()) {
            ViewVisibility.visible(viewBinding.labelMessageError)
            viewBinding.messageInputEdittext.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    ViewVisibility.invisible(viewBinding.labelMessageError)
                }
            })
            validated = false
        }
        return validated
    }

    // HelpFormView interface

    override fun setOrders(orders: List<Order>) {
        // The cast relies on setupOrderDropdown having installed an OrdersAdapter during init.
        val adapter = viewBinding.orderDropdown.adapter as OrdersAdapter
        adapter.updateOrders(orders)

        with(viewBinding.orderDropdown) {
            // Preselects the order whose friendlyId matches the one given at construction; with no
            // match or a null id, indexOfFirst yields -1, which is passed to setSelection
            // unchanged.
            val position = orders.indexOfFirst { it.friendlyId == preselectedOrderId }
            setSelection(position)
        }

        viewBinding.sendRequestButton.isEnabled = true
    }

    override fun setSubmitClickListener(click: KFunction<Unit>) {
        viewBinding.sendRequestButton.setOnClickListener { onSubmitClick(click, it) }
    }

    override fun setOrderMode(orderMode: Boolean) {
        this.orderMode = orderMode
        updateFieldVisibility()
    }

    override fun setTitle(title: String) {
        viewBinding.headerText.setText(title)
    }

    override fun setInitialMessage(initialMessage: String) {
        viewBinding.messageInputEdittext.setText(initialMessage)
    }

    override fun showSendError() {
        Snackbar.make(
            viewBinding.root,
            R.string.toast_mail_sent_error,
            Snackbar.LENGTH_SHORT
        ).show()
        // Restores the button label that showSending replaced and re-enables the inputs it
        // disabled, so the user can retry.
        viewBinding.sendRequestButton.setText(R.string.help_form_label_send_request)
        viewBinding.subjectInputEdittext.isEnabled = true
        viewBinding.messageInputEdittext.isEnabled = true
        viewBinding.sendRequestButton.isEnabled = true
    }

    override fun setProblemThemes(queries: List<HelpQueryType>) {
        with(viewBinding.problemThemeDropdown) {
            val themesAdapter = QueryTypeAdapter(queries)
            adapter = themesAdapter
            // The +1 skips the placeholder at position 0: with the third query marked selected
            // (index 2) the dropdown selects position 3, and with none marked, -1 + 1 selects the
            // placeholder.
            val position = queries.indexOfFirst { queryType -> queryType.selected }
            setSelection(position + 1) // Used +1 to indicate "Pick a theme" by default
        }
    }

    override fun enableSubmit() {
        viewBinding.sendRequestButton.isEnabled = true
    }

    override fun showErrorState(errorCode: HelpFormErrorCode, userEmail: String?) {
        with(viewBinding.helpFormConfirmation) {
            // The error panel hides barryTheBag and fills title and text from the error code's
            // resources, formatting the text with the user email.
            ViewVisibility.gone(barryTheBag)
            headerTitle.text = resources.getString(errorCode.titleResId)
            headerText.text = resources.getString(errorCode.textResId, userEmail)
            showConfirmation()
        }
    }

    override fun showSuccessState(userEmail: String?) {
        with(viewBinding.helpFormConfirmation) {
            headerTitle.text = resources.getString(R.string.help_form_label_success_title)
            headerText.text = resources.getString(R.string.help_form_label_success_text, userEmail)
        }
        showConfirmation()
    }

    override fun showSending() {
        // Disables the text fields and the button so the request cannot be edited or sent twice
        // while it is in flight.
        viewBinding.subjectInputEdittext.isEnabled = false
        viewBinding.messageInputEdittext.isEnabled = false
        viewBinding.sendRequestButton.isEnabled = false
        viewBinding.sendRequestButton.setText(R.string.button_sending_ticket)
    }
}
