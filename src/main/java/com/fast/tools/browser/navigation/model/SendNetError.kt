package com.fast.tools.browser.navigation.model

import java.io.Serializable

/**
 * 发送网络错误的数据
 */
class SendNetError : Serializable
