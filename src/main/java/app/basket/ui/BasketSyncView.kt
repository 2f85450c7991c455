/*
 * Callbacks a sync presenter uses for progress, success and a switch-service dialog.
 */
package app.basket.ui

interface BasketSyncView {

    fun hideSyncing()

    fun showSwitchServiceDialog()

    fun showSyncSuccess()

    fun showSyncing()
}
