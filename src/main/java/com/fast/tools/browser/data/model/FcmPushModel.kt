package com.fast.tools.browser.data.model

/**
 * Body of api/push/register_token.
 */
data class FcmPushModel(var push_token: String)
