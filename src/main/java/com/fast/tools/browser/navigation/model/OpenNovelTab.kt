package com.fast.tools.browser.navigation.model

import java.io.Serializable

/**
 * 打开小说
 */
class OpenNovelTab : Serializable
