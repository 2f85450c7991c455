/*
 * Holds one line of a basket summary as Gson reads it, including priced accessories and child
 * lines of the same type, so a line can nest to any depth. equals, hashCode and toString recurse
 * through the child list and compare all nine fields, and displayName joins the name with its
 * synonym for showing.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

class BasketSummaryItem {
    @SerializedName("id")
    private lateinit var id: String

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("synonym")
    private lateinit var synonym: String

    @SerializedName("quantity")
    var quantity: Int = 0
        private set

    @SerializedName("price")
    var price: Double = 0.0
        private set

    @SerializedName("unitPrice")
    var unitPrice: Double = 0.0
        private set

    @SerializedName("accessories")
    lateinit var accessories: List<MealAccessory>
        private set

    /**
     * Child lines of the same type; each child's equals and hashCode run as part of this one's.
     */
    @SerializedName("items")
    lateinit var items: List<BasketSummaryItem>
        private set

    /**
     * Carries no annotation, so Gson matches it by its field name and leaves 0 when the key is
     * absent; it still counts in equality and hashing.
     */
    private var itemViewType: Int = 0

    /**
     * Name "Fries" with synonym "Large" gives "Fries, Large"; an empty synonym gives just "Fries".
     * Throws if synonym was never set.
     */
    val displayName: String
        get() {
            return if (synonym.isEmpty()) name else "$name, $synonym"
        }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + synonym.hashCode()
        result = 31 * result + quantity
        result = 31 * result + price.hashCode()
        result = 31 * result + unitPrice.hashCode()
        result = 31 * result + accessories.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + itemViewType
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BasketSummaryItem) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (synonym != other.synonym) {
            return false
        }
        if (quantity != other.quantity) {
            return false
        }
        if (price != other.price) {
            return false
        }
        if (unitPrice != other.unitPrice) {
            return false
        }
        if (accessories != other.accessories) {
            return false
        }
        if (items != other.items) {
            return false
        }
        if (itemViewType != other.itemViewType) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "BasketSummaryItem(id=$id, name=$name, synonym=$synonym, quantity=$quantity, price=$price, unitPrice=$unitPrice, accessories=$accessories, items=$items, itemViewType=$itemViewType)"
    }


}
