/*
 * Lists the search engine identifiers; each key string equals its constant name except DEFAULT,
 * whose key is "KB".
 */
package com.fast.tools.browser.engine.search

enum class SEKey(val key: String) {
    GOOGLE("GOOGLE"),
    BING("BING"),
    YAHOO("YAHOO"),
    DUCKDUCKGO("DUCKDUCKGO"),
    ECOSIA("ECOSIA"),
    YANDEX("YANDEX"),
    BAIDU("BAIDU"),
    COCCOC("COCCOC"),
    DEFAULT("KB");
}
