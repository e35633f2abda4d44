/*
 * Mutable holder with every field nullable; being Serializable, it can be put into an Intent or
 * Bundle as one extra.
 */
package com.fast.tools.base.login.model

import java.io.Serializable

/** The account a social sign-in returns. */
class ProfileInfo : Serializable {
    var permissions: Set<String>? = null
    var declinedPermissions: Set<String>? = null
    var userId: String? = null
    var token: String? = null
    var displayName: String? = null
    var avatar: String? = null
    var loginEmail: String? = null
}
