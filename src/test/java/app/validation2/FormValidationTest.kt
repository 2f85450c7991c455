/*
 * Tests `ValidationManager`, where each registered `EditText` holds an ordered list of
 * `FieldValidator.Rule2` rules. A field fails at its first failing rule, and only that rule's
 * `onInvalid` runs. The test rules write their names into a shared list, so the list shows exactly
 * which rules reported. The other tests call the static UK postcode and name checks and the
 * card-number check and mask directly, with boundary inputs.
 */
package app.validation2

import android.app.Application
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormValidationTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * `isValid` runs the given check, and `onInvalid` appends the rule's name, the only side
     * effect the assertions look at.
     */
    private fun rule(check: (EditText) -> Boolean, failures: MutableList<String>, name: String) =
        object : FieldValidator.Rule2<EditText> {
            override fun isValid(v: EditText) = check(v)
            override fun onInvalid(v: EditText) { failures += name }
        }

    @Test
    fun validateAllChecksEveryFieldAndReportsOnlyTheFirstFailingRuleOfEach() {
        val failures = mutableListOf<String>()
        val manager = ValidationManager()
        val email = EditText(context).apply { setText("not-an-email") }
        val postcode = EditText(context).apply { setText("SW1A 1AA") }
        manager.register(email)
            .addRule(rule({ EmailValidator.isValidEmail(it.text.toString()) }, failures, "email"))
            .addRule(rule({ false }, failures, "never"))
        manager.register(postcode)
            .addRule(rule({ UkFormValidators.isValidPostcode(it.text.toString()) }, failures, "postcode"))

        assertFalse(manager.validateAll())
        // Only "email" was recorded: the always-failing rule after it was not reached, and the
        // valid postcode added nothing.
        assertEquals(listOf("email"), failures)
        // `validate` checks one registered field on its own.
        assertTrue(manager.validate(postcode))

        email.setText("someone@example.com")
        // Unregistering returns true for a field that was registered. It has to happen here,
        // because the always-failing rule would otherwise keep `validateAll` false even with a
        // good email.
        assertTrue(manager.unregister(email))
        assertTrue(manager.validateAll())
    }

    @Test
    fun ukPostcodeRules() {
        // Postcodes without a space pass, while a double space at 449 fails and null gives false.
        assertTrue(UkFormValidators.isValidPostcode("M11AA"))
        assertTrue(UkFormValidators.isValidPostcode("GIR 0AA"))
        assertFalse(UkFormValidators.isValidPostcode("SW1A  1AA"))
        assertFalse(UkFormValidators.isValidPostcode(null))
        assertTrue(UkFormValidators.isBfpoPostcode("AR51 2AB"))
        assertTrue(UkFormValidators.containsPostcode("deliver to EC1A 1BB please"))
        assertTrue(UkFormValidators.isValidOutwardCode("SW1A"))
        assertFalse(UkFormValidators.isValidOutwardCode("SW1A 1"))
        assertArrayEquals(
            arrayOf("SW1A", "1AA"),
            UkFormValidators.splitByPattern("SW1A 1AA", "^[A-Za-z]{1,2}[0-9][A-Za-z0-9]?")
        )
        // When the pattern does not match from the start, the result is null.
        assertNull(UkFormValidators.splitByPattern("1AA", "^[A-Za-z]{2}"))
        assertTrue(UkFormValidators.hasMinimumLengthWithoutSpaces("M1 1AA"))
        // Not counting spaces, "M1 1AA" has 5 characters and passes, while "AB 1 2" has 4 and
        // fails.
        assertFalse(UkFormValidators.hasMinimumLengthWithoutSpaces("AB 1 2"))
        // Letters with diacritics, apostrophes and hyphens pass, but a digit makes the name
        // invalid.
        assertTrue(UkFormValidators.isValidName("Zoë O'Brien-Smith"))
        assertFalse(UkFormValidators.isValidName("R2D2"))
    }

    @Test
    fun cardNumbersPassingTheLuhnCheckAreMasked() {
        assertTrue(CardNumberUtils.isValidCardNumber("4111 1111 1111 1111"))
        // Changing the last digit breaks the Luhn sum, and a blank string is not a card number.
        assertFalse(CardNumberUtils.isValidCardNumber("4111 1111 1111 1112"))
        assertFalse(CardNumberUtils.isValidCardNumber("   "))
        // Only the number that passes Luhn is replaced, by four `****` groups joined with spaces
        // even where the source used hyphens.
        assertEquals(
            "card **** **** **** **** but not 4111-1111-1111-1112",
            CardNumberUtils.maskCardNumbers("card 4111-1111-1111-1111 but not 4111-1111-1111-1112")
        )
    }
}
