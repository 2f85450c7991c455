/*
 * Maps issue-reason strings to enum constants, each holding the exact string it matches.
 */
package app.basket.model

enum class IssueReason(val value: String) {
	DRIVER_ASSIGNMENT_DELAYED("DriverAssignmentDelayed"),
	ACCEPTANCE_DELAYED("AcceptanceDelayed"),
	DRIVER_ASSIGNMENT_CHANGED("DriverAssignmentChanged"),
	CUSTOMER_ABSENT("CustomerAbsent"),
	CUSTOMER_CANCELED("CustomerCanceled"),
	CUSTOMER_UNREACHABLE("CustomerUnreachable"),
	DRIVER_UNAVAILABLE("DriverUnavailable"),
	RESTAURANT_BUSY("RestaurantBusy"),
	RESTAURANT_CANCELED("RestaurantCanceled"),
	SYSTEM_CANCELED("SystemCanceled"),
	RESTAURANT_DECLINED("RestaurantDeclined"),
	RESTAURANT_REJECTED("RestaurantRejected"),
	CUSTOMER_DECLINED("CustomerDeclined"),
	UNKNOWN("Unknown");

	companion object {
		/**
		 * Matches ignoring case, so "restaurantbusy" gives RESTAURANT_BUSY; a null or unmatched
		 * string falls back to UNKNOWN.
		 */
		fun fromValue(value: String?) =
			IssueReason.values().firstOrNull { value.equals(it.value, true) } ?: UNKNOWN
	}
}
