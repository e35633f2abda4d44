/*
 * Carries one on/off flag, fixed when the object is built.
 */
package com.fast.tools.browser.data.model

class NoPictureEvent(val on: Boolean)
