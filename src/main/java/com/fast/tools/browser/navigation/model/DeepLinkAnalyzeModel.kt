/*
 * Serializable pair of deep_link and channel strings, both defaulting to empty.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class DeepLinkAnalyzeModel : Serializable {
    var deep_link: String = ""
    var channel: String = ""
}
