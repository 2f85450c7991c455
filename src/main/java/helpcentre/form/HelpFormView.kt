package helpcentre.form

import com.renvalio.helpcentre.model.articles.HelpQueryType
import com.renvalio.helpcentre.ui.form.HelpFormErrorCode
import app.basket.model.Order
import kotlin.reflect.KFunction

/**
 * Passive view driven by HelpFormPresenter. Every call is a one-way state push, and the view keeps
 * no form state beyond what these calls set.
 */
interface HelpFormView {

    /**
     * Receives only orders from the last 60 days, as filtered by the presenter. The implementation
     * then selects the preselected order, if any, and enables submit.
     */
    fun setOrders(orders: List<Order>)

    /**
     *  Set a listener that serves the action of submitting the user question to Help Centre
     *
     * @param click listener
     */
    fun setSubmitClickListener(click: KFunction<Unit>)

    /**
     *  Set status of the form. If true it is order mode, that means the form will ask the customer
     *  for an order in order to help with Support request.
     * else it is general mode and ask for a specific subject
     *
     * @param orderMode true for order orderMode, false for general orderMode
     */
    fun setOrderMode(orderMode: Boolean)

    /**
     *  Set the form title
     *
     * @param title
     */
    fun setTitle(title: String)

    /**
     *  Set an initial message template.
     *
     * @param initialMessage
     */
    fun setInitialMessage(initialMessage: String)

    /**
     *  Display error state, when form is not able to contact the API.
     */
    fun showSendError()

    /**
     *  Load a list of themes (queries) that specifies the problem source in the contact form
     *
     *  @param queries
     */
    fun setProblemThemes(queries: List<HelpQueryType>)

    /**
     *  Enable the submit button.
     */
    fun enableSubmit()

    /**
     *  Display confirmation that the submision failed.
     */
    fun showErrorState(errorCode: HelpFormErrorCode, userEmail: String?)

    /**
     *  Display confirmation that the submit was performed successfully.
     */
    fun showSuccessState(userEmail: String?)

    /**
     *  Display feedback that the submit is in process.
     */
    fun showSending()
}
