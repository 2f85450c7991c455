/*
 * Wires click handling onto an inflated feedback dialog view. Six answer buttons each get a
 * ButtonClickListener, which passes a FlipContent to the view model's sendUiEvent; the FlipContent
 * pairs a target screen with the answer event. Four other views get a DismissDialogClickListener,
 * which closes the fragment without sending anything. Every id looked up here must exist in the
 * given view, since the result of findViewById is used without a null check.
 */
package valrenia

import android.view.View
import androidx.fragment.app.DialogFragment
import com.renvalio.home.R
import com.renvalio.home.valrenia.view.ValreNiaEvent
import com.renvalio.home.valrenia.view.ValreNiaScreen
import valrenia.viewmodel.ValreNiaViewModel

internal object ButtonBinder {
    /**
     * Attaches a listener that always reports the same screen and event pair for this one button.
     */
    private fun bindButton(
        view: View, id: Int, viewModel: ValreNiaViewModel,
        screen: ValreNiaScreen, event: ValreNiaEvent
    ) {
        view.findViewById<View>(id).setOnClickListener(
            ButtonClickListener(viewModel, screen, event)
        )
    }

    /**
     * Early leads to the early follow-up question, late leads to the late one, and on time goes
     * straight to THANK_YOU. Each of the three time-difference answers also ends at THANK_YOU.
     */
    fun bindButtons(
        fragment: DialogFragment,
        view: View,
        viewModel: ValreNiaViewModel
    ) {
        bindButton(
            view,
            R.id.earlyButton,
            viewModel,
            ValreNiaScreen.QUESTION_TWO_EARLY,
            ValreNiaEvent.CLICK_EARLY
        )
        bindButton(
            view,
            R.id.onTimeButton,
            viewModel,
            ValreNiaScreen.THANK_YOU,
            ValreNiaEvent.CLICK_ON_TIME
        )
        bindButton(
            view,
            R.id.lateButton,
            viewModel,
            ValreNiaScreen.QUESTION_TWO_LATE,
            ValreNiaEvent.CLICK_LATE
        )
        bindButton(
            view,
            R.id.smallDeliveryTimeDifferenceButton,
            viewModel,
            ValreNiaScreen.THANK_YOU,
            ValreNiaEvent.CLICK_UNDER_10
        )
        bindButton(
            view,
            R.id.mediumDeliveryTimeDifferenceButton,
            viewModel,
            ValreNiaScreen.THANK_YOU,
            ValreNiaEvent.CLICK_10_TO_20
        )
        bindButton(
            view,
            R.id.bigDeliveryTimeDifferenceButton,
            viewModel,
            ValreNiaScreen.THANK_YOU,
            ValreNiaEvent.CLICK_OVER_20
        )

        // Both can't-remember labels, the OK button and the cross close the dialog directly, each
        // with its own listener instance.
        view.findViewById<View>(R.id.cantRememberLabelFirstQuestion).setOnClickListener(
            DismissDialogClickListener(fragment)
        )
        view.findViewById<View>(R.id.cantRememberLabelSecondQuestion).setOnClickListener(
            DismissDialogClickListener(fragment)
        )
        view.findViewById<View>(R.id.okButton).setOnClickListener(
            DismissDialogClickListener(fragment)
        )
        view.findViewById<View>(R.id.crossButton).setOnClickListener(
            DismissDialogClickListener(fragment)
        )
    }

    class ButtonClickListener(
        private val viewModel: ValreNiaViewModel,
        private val screen: ValreNiaScreen,
        private val event: ValreNiaEvent
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            viewModel.sendUiEvent(FlipContent(screen, event))
        }
    }
}
