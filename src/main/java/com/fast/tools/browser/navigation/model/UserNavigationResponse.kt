/*
 * Serializable holder for an optional list of uploaded navigation entries.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class UserNavigationResponse: Serializable {
    var items: List<UploadNavigationBean>? = null
}
