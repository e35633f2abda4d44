/*
 * Declares an empty class with no fields, no methods and no Serializable interface.
 */
package com.fast.tools.browser.navigation.model

class AuthOk {
}
