package com.renvalio.offers.scaffold

import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler

/**
 * The base of the app's content card binding handlers: a [IContentCardsViewBindingHandler] that
 * each handler completes with its own view types, holders and binding.
 */
abstract class ContentCardsViewBindingHandlerAdapter : IContentCardsViewBindingHandler
