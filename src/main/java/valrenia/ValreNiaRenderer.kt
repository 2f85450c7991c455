/*
 * Draws a feedback dialog from the view model's uiState. bind observes that state, and each
 * emitted ValreNiaData redraws the whole dialog. The two nested ViewFlippers move to the screen's
 * indices, the question text is set, the logo is loaded, and the name, order date and first
 * question are filled in. Showing THANK_YOU also schedules the dialog to close itself two seconds
 * later.
 */
package valrenia

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.feedback.recentorder.ValreNiaData
import com.renvalio.home.R
import com.renvalio.home.valrenia.view.ValreNiaScreen
import com.squareup.picasso.Picasso
import kotlinx.coroutines.delay
import valrenia.viewmodel.ValreNiaViewModel

internal object ValreNiaRenderer {

    /**
     * Runs in the view lifecycle's scope through launchWhenStarted. The wait pauses while the view
     * is below STARTED, and it is cancelled without dismissing if the view is destroyed first. It
     * closes the dialog the same way DismissDialogClickListener does: onCancel, then dismiss.
     */
    private fun dismissDialogAfterDelay(fragment: DialogFragment) {
        fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Leave the thank-you screen visible for two seconds before closing
            delay(2000L)
            fragment.dialog?.let {
                fragment.onCancel(it)
            }
            fragment.dismiss()
        }
    }

    /**
     * Each screen selects its own outer and inner flipper indices; only the two second-question
     * screens also change text.
     */
    private fun renderScreen(fragment: DialogFragment, data: ValreNiaData, view: View) {
        when (data.valreNiaContent) {
            ValreNiaScreen.LOADING -> showScreen(
                view,
                ValreNiaScreen.LOADING.screenNumber,
                ValreNiaScreen.LOADING.subscreenNumber
            )
            ValreNiaScreen.QUESTION_ONE -> showScreen(
                view,
                ValreNiaScreen.QUESTION_ONE.screenNumber,
                ValreNiaScreen.QUESTION_ONE.subscreenNumber
            )
            ValreNiaScreen.QUESTION_TWO_EARLY -> {
                showScreen(
                    view,
                    ValreNiaScreen.QUESTION_TWO_EARLY.screenNumber,
                    ValreNiaScreen.QUESTION_TWO_EARLY.subscreenNumber
                )
                // Both follow-up screens share secondQuestionLabel, so its text is rewritten every
                // time either one is shown.
                view.findViewById<TextView>(
                    R.id.secondQuestionLabel
                ).text = fragment.getString(R.string.second_question_early_message)
            }
            ValreNiaScreen.QUESTION_TWO_LATE -> {
                showScreen(
                    view,
                    ValreNiaScreen.QUESTION_TWO_LATE.screenNumber,
                    ValreNiaScreen.QUESTION_TWO_LATE.subscreenNumber
                )
                view.findViewById<TextView>(
                    R.id.secondQuestionLabel
                ).text = fragment.getString(R.string.second_question_late_message)
            }
            ValreNiaScreen.THANK_YOU -> {
                showScreen(
                    view,
                    ValreNiaScreen.THANK_YOU.screenNumber,
                    ValreNiaScreen.THANK_YOU.subscreenNumber
                )
                dismissDialogAfterDelay(fragment)
            }
        }
    }

    /**
     * A blank name, whether empty or only spaces such as "  ", uses the nameless message;
     * otherwise the name fills the format argument.
     */
    private fun renderFirstQuestion(fragment: Fragment, customerName: String, view: View) {
        view.findViewById<TextView>(R.id.firstQuestionLabel).text =
            if (customerName.isBlank()) fragment.getString(R.string.first_question_no_customer_name_message)
            else fragment.getString(R.string.first_question_message, customerName)
    }

    /**
     * Zero gets the dedicated today string. Any other count, say 3, selects the plural form for 3
     * and also passes 3 as the format argument.
     */
    private fun renderOrderDate(fragment: Fragment, days: Int, view: View) {
        view.findViewById<TextView>(R.id.orderDate).text =
            if (days == 0) fragment.getString(R.string.order_date_today_message)
            else fragment.resources.getQuantityString(
                R.plurals.order_date_message, days, days
            )
    }

    private fun renderLogo(
        url: String,
        picasso: Picasso,
        view: View
    ) {
        // An empty URL skips loading and leaves the ImageView as it was. Otherwise the default
        // logo shows while loading and stays if the load fails, and noFade removes the fade-in.
        if (url.isNotEmpty()) {
            val defaultDrawableResId = com.renvalio.piewidgets.R.drawable.default_logo
            picasso.load(url)
                .noFade()
                .placeholder(defaultDrawableResId)
                .error(defaultDrawableResId)
                .into(view.findViewById<ImageView>(R.id.restaurantLogo))
        }
    }

    private fun renderRestaurantName(name: String, view: View) {
        view.findViewById<TextView>(R.id.restaurantName).text = name
    }

    /**
     * The outer flipper picks the screen and the inner one picks the subscreen. Each index is
     * assigned only when it differs from the current child, so a repeated state leaves that child
     * untouched.
     */
    private fun showScreen(view: View, screenNumber: Int, subscreenNumber: Int) {
        val dialogViewFlipper = view.findViewById<ViewFlipper>(R.id.dialogViewFlipper)
        val questionLayoutViewFlipper = view.findViewById<ViewFlipper>(
            R.id.questionLayoutViewFlipper
        )
        if (dialogViewFlipper.displayedChild != screenNumber) {
            dialogViewFlipper.displayedChild = screenNumber
        }
        if (questionLayoutViewFlipper.displayedChild != subscreenNumber) {
            questionLayoutViewFlipper.displayedChild = subscreenNumber
        }
    }

    fun bind(
        fragment: DialogFragment,
        view: View,
        valreNiaViewModel: ValreNiaViewModel,
        picasso: Picasso
    ) {
        // The observer is tied to the fragment's lifecycle, not to its view lifecycle. Every
        // emission redraws all parts, even when only the screen changed.
        valreNiaViewModel.uiState.observe(fragment) {
            renderScreen(fragment, it, view)
            renderLogo(it.restaurantLogoUrl, picasso, view)
            renderRestaurantName(it.restaurantName, view)
            renderOrderDate(fragment, it.daysSinceOrderPlaced.toInt(), view)
            renderFirstQuestion(fragment, it.customerName, view)
        }
    }
}
