package com.fast.tools.browser.data.model

/**
 * Body of api/config/app_start: the config key asked for, e.g. "Ad_first_open".
 */
data class AppStartConfigRequest(var key: String)
