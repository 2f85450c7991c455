package app.location.binding

import reader.Reader

/** One step of drawing a search state onto the suggestions screen. */
typealias Render = Reader<AddressSuggestionsFragmentRenderContext, Unit>
