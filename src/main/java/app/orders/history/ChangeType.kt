/*
 * Names how the paging footer row changed between two states.
 */
package app.orders.history

enum class ChangeType {
    REMOVED, INSERTED, CHANGED, NONE
}
