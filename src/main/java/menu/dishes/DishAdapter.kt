package menu.dishes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import money.MoneyFormatter
import serp.binding.DishItemBinding

/**
 * Provides access for RecyclerView to the dishes in a menu
 * Each dish will have a name, header and price.
 */
class DishAdapter(private val moneyFormatter: MoneyFormatter) : RecyclerView.Adapter<DishViewHolder>() {
    /**
     * List of dishes to display
     */
    private var dishes: List<Dish> = emptyList()

    /**
     * Callback for when a dish in the menu is selected
     */
    private var dishSelectedListener: () -> Unit = {}

    fun setDishSelectedListener(listener: () -> Unit) {
        dishSelectedListener = listener
    }

    fun setDishes(dishes: List<Dish>) {
        this.dishes = dishes
        // The whole list is replaced without diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dishes.size

    override fun onBindViewHolder(holder: DishViewHolder, position: Int) {
        holder.bind(dishes[position])
        // The listener current at bind time is used. One set later reaches a row only when that
        // row is rebound.
        holder.bindDishSelectedListener(dishSelectedListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DishViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val itemBinding = DishItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DishViewHolder(itemBinding, moneyFormatter)
    }
}
