package com.renvalio.menu.ui.adapter

/** Thrown by the menu's adapters for a view type they do not create. */
object UnknownViewHolderException : IllegalArgumentException("Unknown view holder type")
