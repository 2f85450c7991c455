package com.renvalio.smartlock

/** How a signed-in user's credentials are offered for saving: the Android autofill framework or the Smart Lock dialog. */
enum class SaveMode {
    AUTOFILL_FRAMEWORK,
    SMARTLOCK_DIALOG
}
