/*
 * Holds at most one action mode. It is set when the activity starts a mode and cleared when that
 * mode finishes, so a pause ends only a mode still open.
 */
package app.auth.permission

import android.view.ActionMode
import app.activity2.ActivityCallbacksAdapter

/**
 * Tracks the activity's running action mode and finishes it when the activity is paused.
 */
class ActionModeTracker : ActivityCallbacksAdapter() {
    private var actionMode: ActionMode? = null

    override fun onActionModeStarted(mode: ActionMode) {
        super.onActionModeStarted(mode)
        actionMode = mode
    }

    override fun onActionModeFinished(actionMode: ActionMode) {
        super.onActionModeFinished(actionMode)
        this.actionMode = null
    }

    override fun pause() {
        finishActionMode()
    }

    private fun finishActionMode() {
        actionMode?.let { mode ->
            mode.finish()
            // Cleared here as well as in onActionModeFinished, so a later pause cannot finish the
            // same mode again.
            actionMode = null
        }
    }
}
