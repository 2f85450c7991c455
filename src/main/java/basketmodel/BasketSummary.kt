package basketmodel

/** The basket summary, under the name the native pay view model imports it by. */
typealias BasketSummary = app.basket6.BasketSummary
