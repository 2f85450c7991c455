package app.basket.event

import com.renvalio.menu.model.DisplayCategory

/**
 * Opens the page of one menu category.
 */
data class ShowCategory(val category: DisplayCategory) : NavigationEvent()
