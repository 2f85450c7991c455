package app.order

/**
 * DateTime is kept as a plain string; no format is checked here.
 */
data class FulfilmentTimeslotUkNetKong(
    @i8.c_2("MenuId") private val menuId: String,
    @i8.c_2("DateTime") private val time: String,
    @i8.c_2("Asap") private val isAsap: Boolean,
)
