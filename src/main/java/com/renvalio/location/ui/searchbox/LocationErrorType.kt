/*
 * Describes the location errors as ErrorDetails, each with a numeric id from 8000 to 8004 and
 * string resources for its title and description.
 */
package com.renvalio.location.ui.searchbox

import androidx.annotation.StringRes
import com.renvalio.location.R
import errors.ErrorDetails

enum class LocationErrorType(
    private val id: Int,
    @StringRes private val titleRes: Int = 0,
    @StringRes private val descriptionRes: Int = 0
) : ErrorDetails {

    /**
     * This is the only constant without texts, so getTitle and getDescription return the default 0
     * for it.
     */
    LOCATION_NOT_AVAILABLE(8000),

    LOCATION_FAILED(
        8001,
        R.string.error_generic_title,
        R.string.error_generic_description
    ),

    LOCATION_DISABLED(
        8002,
        R.string.error_location_disabled_title,
        R.string.error_location_disabled_description
    ),

    LOCATION_RATIONALE(
        8003,
        R.string.error_location_guidance_title,
        R.string.error_location_guidance_description
    ),

    LOCATION_POOR_OR_TIMEOUT(
        8004,
        R.string.error_location_unable_to_locate_title,
        R.string.error_location_unable_to_locate_description
    );

    override fun getDescription(): Int = descriptionRes

    override fun getId(): Int = id

    override fun getTitle(): Int = titleRes
}
