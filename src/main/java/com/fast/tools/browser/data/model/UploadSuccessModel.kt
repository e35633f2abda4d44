/*
 * Holds a nullable, reassignable reference to a list of SuccessModel entries.
 */
package com.fast.tools.browser.data.model

class UploadSuccessModel(
    var content: List<SuccessModel>?
)
