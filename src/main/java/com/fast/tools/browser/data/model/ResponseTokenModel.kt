/*
 * Mutable holder for a token response: bucket, domain, path and token strings, an exist code and
 * an expire value. The empty constructor lets an instance start at null strings and zero numbers
 * and be filled field by field, while the secondary constructor sets everything at once.
 */
package com.fast.tools.browser.data.model

class ResponseTokenModel() {

    var bucket: String? = null
    var domain: String? = null
    var exist  = 0
    var path: String? = null
    var expire  = 0L
    var token: String? = null

    /**
     * Delegates to the empty constructor first, then overwrites all six defaults with the given
     * values.
     */
    constructor(
        bucket: String?,
        domain: String?,
        exist: Int,
        path: String?,
        expire: Long,
        token: String?
    ) : this() {
        this.bucket = bucket
        this.domain = domain
        this.exist = exist
        this.path = path
        this.expire = expire
        this.token = token
    }

    /**
     * Prints all six fields; a null string shows up as null inside its quotes.
     */
    override fun toString(): String {
        return "ResponseTokenModel{" +
                "bucket='" + bucket + '\''.toString() +
                ", domain='" + domain + '\''.toString() +
                ", exist=" + exist +
                ", path='" + path + '\''.toString() +
                ", expire=" + expire +
                ", token='" + token + '\''.toString() +
                '}'.toString()
    }
}
