/*
 * Value type for a cuisine that holds an id, an SEO name, a display name and a private halal flag,
 * with equals and hashCode covering all four.
 */
package cuisines

class Cuisine(val id: Int, val seoName: String, val displayName: String, private val halal: Boolean = false) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Cuisine) return false

    if (id != other.id) return false
    if (seoName != other.seoName) return false
    if (displayName != other.displayName) return false
    if (halal != other.halal) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id
    result = 31 * result + seoName.hashCode()
    result = 31 * result + displayName.hashCode()
    result = 31 * result + if (halal) 1 else 0
    return result
  }

  override fun toString(): String {
    // The private halal flag is printed under the label isHalal.
    return "Cuisine(id=$id, seoName=$seoName, displayName=$displayName, isHalal=$halal)"
  }
}
