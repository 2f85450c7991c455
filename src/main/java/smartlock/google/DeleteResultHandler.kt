/*
 * Maps the Void result of a credential delete to Unit.
 */
package smartlock.google

internal object DeleteResultHandler : (Void?) -> Unit {
    override fun invoke(v: Void?) { }
}
