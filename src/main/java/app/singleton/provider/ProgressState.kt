/*
 * Progress indicator hidden or showing; LoginViewModel starts with Hidden.
 */
package app.singleton.provider

sealed class ProgressState{
    object Hidden : ProgressState()
    object Showing : ProgressState()
}
