package com.renvalio.serp.screen.viewmodel.exception

/** Thrown for a cuisine-list row of a view type the refine list does not know. */
class UnknownCuisineTypeException : IllegalStateException("Unknown cuisine list view type")
