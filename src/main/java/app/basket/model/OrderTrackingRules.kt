package app.basket.model

import app.order.display.OrderStatusPredicates

/** Delivery and collection orders can be followed on the status screen; dine-in orders cannot. */
fun OrderInformation.isTrackable(): Boolean = dineInInformation == null

/** The status is one of the ongoing ones (accepted, with a driver, delayed, ...). */
fun StatusInfo.isInProgress(): Boolean = OrderStatusPredicates().isInProgress(status)
