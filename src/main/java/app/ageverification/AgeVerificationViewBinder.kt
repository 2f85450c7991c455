/*
 * Fills the day, month and year dropdowns for a date of birth and, when the continue button is
 * tapped, formats the chosen values into one date string and hands it to the callback. bind() must
 * run first, because it sets the adapters that the click handler reads its selected items from.
 */
package app.ageverification

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ArrayAdapter
import checkout.binding.AgeVerificationBinding
import com.renvalio.checkout.ui.R
import java.util.Calendar

internal class AgeVerificationViewBinder(
    private val context: Context,
    private val resources: Resources,
    private val binding: AgeVerificationBinding,
    private val clickListenerContinue: (dob: String) -> Unit
) {
    fun bind() {
        populateSpinners()
        attachClickListener()
    }

    private fun attachClickListener() {
        binding.continueButton.setOnClickListener { onContinueClicked(it) }
    }

    private fun onContinueClicked(view: View) {
        // Year is passed as listed, while month and day are parsed and zero-padded, so month "3"
        // and day "7" become "03" and "07" in the resource's format string.
        val dob = resources.getString(
            R.string.checkout_age_verification_date_utc_format,
            binding.yearDropdown.selectedItem,
            "%1$02d".format((binding.monthDropdown.selectedItem as String).toInt()),
            "%1$02d".format((binding.dayDropdown.selectedItem as String).toInt())
        )
        clickListenerContinue(dob)
    }

    private fun populateSpinners() {
        val daysList = (1..31).map { it.toString() }
        val daysAdapter = ArrayAdapter(context, R.layout.item_age_verification_dob, daysList)
        val monthsList = (1..12).map { it.toString() }
        val monthsAdapter = ArrayAdapter(context, R.layout.item_age_verification_dob, monthsList)
        val endYear = Calendar.getInstance().get(Calendar.YEAR)
        // The year list is inclusive, from 130 years before the current year up to the current
        // year, which gives 131 entries.
        val startYear = endYear - 130
        val yearsList = (startYear..endYear).map { it.toString() }
        val yearsAdapter = ArrayAdapter(context, R.layout.item_age_verification_dob, yearsList)
        binding.dayDropdown.adapter = daysAdapter
        binding.monthDropdown.adapter = monthsAdapter
        binding.yearDropdown.adapter = yearsAdapter
        // Defaults to the last year in the list (the current year), the first month and the first
        // day.
        binding.yearDropdown.setSelection(yearsList.size - 1)
        binding.monthDropdown.setSelection(0)
        binding.dayDropdown.setSelection(0)
    }
}
