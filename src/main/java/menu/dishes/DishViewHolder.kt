package menu.dishes

import androidx.recyclerview.widget.RecyclerView
import money.MoneyFormatter
import serp.binding.DishItemBinding

/**
 * Display one dish within a menu
 */
class DishViewHolder(private val binding: DishItemBinding, private val moneyFormatter: MoneyFormatter) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Set the callback to be called when this dish is selected
     */
    fun bindDishSelectedListener(dishSelectedListener: () -> Unit) {
        // Every click on the row calls the same callback, and no dish is passed.
        binding.root.setOnClickListener { dishSelectedListener() }
    }

    fun bind(dish: Dish) {
        binding.header.text = dish.header
        binding.dishName.text = dish.name

        // Price is stored in hundredths, so 1250 becomes 12.5.
        val price = dish.price / 100.00

        val formattedPrice = moneyFormatter.format(price, true, false)

        binding.dishPrice.text = formattedPrice
    }
}
