/*
 * Mutable request model describing one file by key, name and size, plus an apply_token flag and a
 * file_type that defaults to 0.
 */
package com.fast.tools.browser.data.model

class RequestTokenModel(
    var apply_token: Int,
    var file_key: String,
    var name: String,
    var size: Long,
    var file_type: Int = 0
) {
    /**
     * Leaves out file_type; each '\''.toString() appends a closing single quote after a value.
     */
    override fun toString(): String {
        return "RequestTokenModel{" +
                "name='" + name + '\''.toString() +
                ", fileKey='" + file_key + '\''.toString() +
                ", applyToken='" + apply_token + '\''.toString() +
                ", size='" + size + '\''.toString() +
                '}'.toString()
    }
}
