/*
 * Data class holding one start_time Long, with generated equals, hashCode, toString and copy.
 */
package com.fast.tools.browser.navigation.model

data class StartTimeReq(var start_time:Long)
