/*
 * Serializable wrapper holding the list of Theme entries.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class Dishes(val themes: List<Theme>)
