/*
 * Serializable message carrying an optional Question, null until assigned.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class SendSelectQuestion : Serializable {
    var newQuestion : Question? = null
}
