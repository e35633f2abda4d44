/*
 * Mutable holder for the envelope; code defaults to 0 and the strings default to null.
 */
package com.fast.tools.base.net.model

/**
 * The envelope fields the header interceptor reads from every response (code -1/-107 = token
 * invalid).
 */
class ResponseModel {
    var code: Int = 0
    var message: String? = null
    var request_id: String? = null
}
