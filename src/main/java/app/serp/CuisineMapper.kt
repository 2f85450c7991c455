package app.serp

import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

interface CuisineMapper {

    /**
     * Selected cuisines are passed in so the mapped types can reflect the current selection.
     */
    fun mapCuisines(restaurants: List<Restaurant>, selectedCuisines: List<String>): List<DisplayCuisineType>

    /**
     * The restaurants' cuisines, one entry per cuisine with how many restaurants serve it.
     */
    fun buildCuisines(restaurants: List<Restaurant>): List<DisplayCuisineType>

}
