package com.fast.tools.browser.navigation.model

/**
 * 重新启动app
 */
class RestartApp
