package com.renvalio.home.valrenia.view

/**
 * The screens of the recent-order feedback dialog. screenNumber is the child of
 * dialogViewFlipper, subscreenNumber the child of questionLayoutViewFlipper.
 */
enum class ValreNiaScreen(val screenNumber: Int, val subscreenNumber: Int) {
    LOADING(0, 0),
    QUESTION_ONE(1, 0),
    QUESTION_TWO_EARLY(1, 1),
    QUESTION_TWO_LATE(1, 1),
    THANK_YOU(2, 0)
}
