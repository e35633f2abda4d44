package com.fast.tools.browser.navigation.model

/**
 * 退出登录
 */
class QuitLogin
