package validation

import android.telephony.PhoneNumberUtils
import app.validation2.EmailValidator as EmailRule
import app.validation2.UkFormValidators

/** The account form's field checks, each by the rule the app's other forms use for that field. */
class NameValidator {
    fun isValid(name: String): Boolean = UkFormValidators.isValidName(name)
}

class EmailValidator {
    fun isValid(email: String): Boolean = EmailRule.isValidEmail(email)
}

class PhoneNumberValidator {
    fun isValid(phone: String): Boolean = PhoneNumberUtils.isGlobalPhoneNumber(phone)
}
