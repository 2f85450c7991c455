/*
 * Outcome that holds a DomainFreeItem on success, or marks the result as empty or failed.
 */
package menu.display

sealed class DomainFreeItemResult {
    data class Success(val domainFreeItem: DomainFreeItem) : DomainFreeItemResult()
    object Empty : DomainFreeItemResult()
    object Failure : DomainFreeItemResult()
}
