/*
 * Gives each tab its position index: STAMPS is 0 and HELP is 1.
 */
package com.renvalio.offers.ui.stamps

enum class TelleNiaTab(val tabNumber: Int) {
    STAMPS(0),
    HELP(1)
}
