/*
 * Enumerates the three brand kinds the menu model can be tagged with.
 */
package com.renvalio.menu.model

enum class BrandType {
    DEFAULT,
    STARBUCKS,
    MCDONALDS
}
