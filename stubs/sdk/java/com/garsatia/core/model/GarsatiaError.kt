// Stand-in for the Garsatia device-fingerprint SDK (not served here): an error reported to callbacks.
package com.garsatia.core.model

class GarsatiaError(val message: String?)
