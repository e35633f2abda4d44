/*
 * Class with no members or state, so instances differ only by type.
 */
package com.fast.tools.browser.data.model

class LoginOut
