/*
 * Carries whether to show a rationale before asking for location permission again.
 */
package app.injection.context

class RationaleRequiredException(val requiresRationale: Boolean) : Throwable()
