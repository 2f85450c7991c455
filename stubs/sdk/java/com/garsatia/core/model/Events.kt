// Stand-in for the Garsatia device-fingerprint SDK (not served here): the events sent in one request.
package com.garsatia.core.model

class Events(val events: Array<Payload>)
