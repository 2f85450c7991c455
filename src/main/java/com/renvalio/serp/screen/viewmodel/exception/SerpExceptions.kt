package com.renvalio.serp.screen.viewmodel.exception

// Raised by the search results view model when an event arrives before the search it needs.

class RestaurantChosenException : IllegalStateException("A restaurant was chosen before any search")

class RefreshRestaurantsException : IllegalStateException("A refresh was asked before any search")

class RetrySearchException : IllegalStateException("A retry was asked before any search")

class CyleRexException : IllegalStateException("A dish search was submitted before any search")
