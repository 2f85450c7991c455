package app.config

/**
 * The countries the app can run in. The country switcher lists them in this order.
 */
enum class Country {
    AU,
    ES,
    IE,
    IT,
    NZ,
    UK
}
