/*
 * Declares an empty class with no members or state.
 */
package com.fast.tools.browser.data.model

class WebViewFontSize
