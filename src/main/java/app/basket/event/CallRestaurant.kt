package app.basket.event

/**
 * Asks the user to call the restaurant (brands whose allergen details are given by phone).
 */
data class CallRestaurant(val phoneNumber: String) : NavigationEvent()
