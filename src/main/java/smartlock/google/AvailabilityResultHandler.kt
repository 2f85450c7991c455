/*
 * Maps the Void result of an availability check to Unit.
 */
package smartlock.google

internal object AvailabilityResultHandler : (Void?) -> Unit {
    override fun invoke(v: Void?) { }
}
