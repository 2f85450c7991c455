/*
 * Reorder section calls that MenuScreenView inherits, covering its title, subtitle, price and
 * visibility.
 */
package app.basket.ui

interface ReorderView {
    fun showReorderTitle(title: String)
    fun showReorderSubtitle(subtitle: String)
    fun showReorderPrice(price: String)
    fun hideReorderButton()
    fun hideReorderSection()
    fun showReorderSection()
}
