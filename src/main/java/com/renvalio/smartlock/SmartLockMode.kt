/*
 * Two-valued choice between an autofill framework mode and a dialog mode.
 */
package com.renvalio.smartlock

enum class SmartLockMode {
    AUTOFILL_FRAMEWORK,
    SMARTLOCK_DIALOG
}
