/*
 * Gson type token that carries the NewsInfo type for deserialization.
 */
package com.fast.tools.browser.push

import com.fast.tools.browser.data.model.NewsInfo
import com.google.gson.reflect.TypeToken

class NewsInfoTypeToken : TypeToken<NewsInfo>() {
}
