/*
 * Pairs the delivery and collection schedules; the extra getters return only these two fields.
 */
package menu.display

data class DisplaySchedules(
    val delivery: DisplaySchedule,
    val collection: DisplaySchedule
) {
    /**
     * nonDelivery is simply the collection schedule.
     */
    val nonDelivery: DisplaySchedule get() = collection
    val deliverySchedule: DisplaySchedule get() = delivery
    val collectionSchedule: DisplaySchedule get() = collection
}
