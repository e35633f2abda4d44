/*
 * Pairs a file key with a path; either may be null.
 */
package com.fast.tools.browser.data.model

class SuccessModel(var file_key: String?, var path: String?)
