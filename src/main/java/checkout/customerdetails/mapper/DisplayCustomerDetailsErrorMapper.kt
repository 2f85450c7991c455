package checkout.customerdetails.mapper

import app.checkout2.CheckoutState
import app.state3.AgeCheck
import app.state3.Required
import app.state3.Response2
import app.state3.Status2
import com.renvalio.checkout.apicheckoutdetails.model.response.Issue
import com.renvalio.checkout.ui.customerdetails.view.errors.ErrorCode

/**
 * Turns checkout failures into the errors the customer details page shows. The repository's
 * CheckoutState names the failure (see app.checkout.module.ErrorMapper): a network failure is the
 * one that can be retried (Status2.Empty); issues the server raises block the form as a server
 * error, apart from the age check's (date of birth needed, age under the items' limit) and the contact fields
 * still needed (told under their fields).
 */
class DisplayCustomerDetailsErrorMapper {

    fun mapCheckoutState(state: CheckoutState): List<Status2> = listOf(
        when (state) {
            CheckoutState.Submitted -> Status2.Empty
            CheckoutState.Initial -> Response2.Unauthorized
            CheckoutState.Success -> Response2.Forbidden
            CheckoutState.Failure -> Response2.NotFound
            else -> Response2.ServerError
        }
    )

    fun mapIssues(issues: List<Issue>): List<Status2> = issues.map {
        when (it.code) {
            ErrorCode.DATE_OF_BIRTH_REQUIRED.name -> AgeCheck.DateOfBirthRequired
            ErrorCode.AGE_VERIFICATION_REQUIRED.name -> AgeCheck.Failed
            ErrorCode.FIRST_NAME_REQUIRED.name -> Required.FirstName
            ErrorCode.PHONE_NUMBER_REQUIRED.name -> Required.PhoneNumber
            else -> Response2.ServerError
        }
    }.distinct()
}
