package com.fast.tools.browser.navigation.model

import java.io.Serializable

/**
 * 查看本地的图片
 */
class OpenLocalImade : Serializable
