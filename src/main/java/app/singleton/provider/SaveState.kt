/*
 * Three singleton save stages: not saved, saving and saved.
 */
package app.singleton.provider

sealed class SaveState {
    object NotSaved : SaveState()
    object Saving : SaveState()
    object Saved : SaveState()
}
