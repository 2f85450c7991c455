/*
 * Pairs the screen to show next with the answer event that led there.
 */
package valrenia

import com.renvalio.home.valrenia.view.ValreNiaEvent
import com.renvalio.home.valrenia.view.ValreNiaScreen

internal data class FlipContent(
    val valreNiaContent: ValreNiaScreen,
    val eventSource: ValreNiaEvent
) : FeedbackContent()
