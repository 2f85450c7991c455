/*
 * Renders the age-verification layout under a themed context, binds it with a callback that
 * records each emitted date string, and checks the date sent on Continue, first for the
 * preselected picks and then for changed ones.
 */
package app.ageverification

import android.app.Application
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import checkout.binding.AgeVerificationBinding
import com.renvalio.checkout.ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

/** The checkout age gate: day, month and year pickers give a UTC date of birth on Continue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgeVerificationViewBinderTest {

    @Test
    fun continueSendsThePickedDateOfBirthWithPaddedMonthAndDay() {
        // The inflater takes its theme from this wrapper rather than from the bare application.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.privomex.style.R.style.Theme_Jet)
        val binding = AgeVerificationBinding.bind(LayoutInflater.from(context).inflate(R.layout.fragment_age_verification, null))
        val picked = mutableListOf<String>()
        // Each Continue appends one string, so picked.last() is the result of the most recent
        // click.
        AgeVerificationViewBinder(context, context.resources, binding) { picked += it }.bind()

        // the newest of 131 years, January the 1st, are preselected
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals(131, binding.yearDropdown.adapter.count)
        binding.continueButton.performClick()
        assertEquals("$year-01-01T00:00:00Z", picked.last())

        // Position 0 is the oldest year, year minus 130. Month position 2 and day position 30 come
        // out as 03 and 31, which is the 0-based position plus one, zero-padded to two digits.
        binding.yearDropdown.setSelection(0)
        binding.monthDropdown.setSelection(2)
        binding.dayDropdown.setSelection(30)
        binding.continueButton.performClick()
        assertEquals("${year - 130}-03-31T00:00:00Z", picked.last())
    }
}
