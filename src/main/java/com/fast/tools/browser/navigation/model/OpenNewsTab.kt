package com.fast.tools.browser.navigation.model

import java.io.Serializable

/**
 * 打开新闻标签页
 */
class OpenNewsTab : Serializable
