/*
 * Immutable event carrying a single on/off flag fixed at construction.
 */
package com.fast.tools.browser.data.model

class ReadModelEvent(val on: Boolean)
