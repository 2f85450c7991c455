/*
 * Unchecked exception whose only state is a ContactDetailsResult value, with no message or cause.
 */
package com.renvalio.checkout.api.service.model.response

import app.checkout.model.ContactDetailsResult

class UpdateContactDetailsException(val type: ContactDetailsResult) : RuntimeException()
