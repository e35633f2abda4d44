/*
 * Search keyword stamped with its creation time and the last tab's page name, or an empty tag when
 * none is available.
 */
package app.model

import app.browser.misc.tabs.TabManagerFacade

data class SearchInputEntity(val tabTag: String, val timestamp: Long, val keyword: String) {
    companion object FACTORY {
        fun create(data: String): SearchInputEntity {
            return SearchInputEntity(TabManagerFacade.getLastTab()?.tab?.getPageName() ?:"", System.currentTimeMillis(), data)
        }
    }
}
