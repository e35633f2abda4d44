/*
 * Builds a fresh SearchEngineProvider on every call, so instances are not shared.
 */
package com.fast.tools.browser.ui.browser

import com.fast.tools.browser.engine.search.SearchEngineProvider

internal val imageSearchEngineProviderFactory: () -> SearchEngineProvider =
    {
        SearchEngineProvider()
    }
