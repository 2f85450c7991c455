// Stand-in for the Garsatia device-fingerprint SDK (not served here): where requests go.
package com.garsatia.core.repository

object EndpointService {
    var baseUrl: String = ""
}
