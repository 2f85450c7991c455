package app.home

// Runs the action that matches the concrete type of the query.
fun <Response> HomeQuery.execute(
    addressQueryAction: (AddressQuery) -> Response,
    latLangQueryAction: (LatLngQuery) -> Response
) = when (this) {
    is AddressQuery -> addressQueryAction(this)
    is LatLngQuery -> latLangQueryAction(this)
}
