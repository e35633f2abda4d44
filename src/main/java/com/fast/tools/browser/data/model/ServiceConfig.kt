/*
 * Holds two service settings as mutable strings, both empty until assigned.
 */
package com.fast.tools.browser.data.model

import java.io.Serializable

class ServiceConfig : Serializable {
    var gcs_domain: String = ""
    var download_try_now: String = ""
}
