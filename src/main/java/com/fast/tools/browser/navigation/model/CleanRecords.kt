/*
 * Serializable set of six boolean choices for which browser data to clean, all false by default.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class CleanRecords : Serializable {


    var isCleanCookies: Boolean = false
    var isCleanForm: Boolean = false
    var isCleanResearch: Boolean = false
    var isCleanNewPage: Boolean = false
    var isCleanHistroy: Boolean = false
    var isCleanCache: Boolean = false
    /**
     * Builds a debug string naming each of the six flags by its property name, with each value
     * wrapped in quotes.
     */
    override fun toString(): String {
        return "CleanRecords{" +
                "isCleanCookies='" + isCleanCookies + '\'' +
                ", isCleanForm = '" + isCleanForm + '\'' +
                " isCleanResearch = '" + isCleanResearch + '\'' +
                " isCleanNewPage = '" + isCleanNewPage + '\'' +
                ", isCleanHistroy = '" + isCleanHistroy + '\'' +
                " isCleanCache = '" + isCleanCache + '\'' +
                ""
    }
}
