package crosssell

/** The menu component's cross-sell repository; MenuLaunchHelper only constructs it. */
class CrossSellRepository
