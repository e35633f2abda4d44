/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.fast.tools.browser.data.model

class UpdateSearchEngine
