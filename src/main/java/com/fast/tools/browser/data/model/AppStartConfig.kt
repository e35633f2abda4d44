/*
 * Wraps a single string value, empty by default, in a Serializable holder.
 */
package com.fast.tools.browser.data.model

import java.io.Serializable

class AppStartConfig : Serializable  {
    var value: String = ""
}
