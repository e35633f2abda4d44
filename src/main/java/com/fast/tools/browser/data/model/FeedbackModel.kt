/*
 * Mutable serializable holder for feedback text, an optional image URL array and an email.
 */
package com.fast.tools.browser.data.model

import java.io.Serializable

class FeedbackModel(var content: String = "",var img_url: Array<String>? = null,var email: String = "") :  Serializable
