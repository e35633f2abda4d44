/*
 * Passes the token model straight to the API's GCS token request.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.RequestTokenModel

suspend fun gcsTokenData(
    tokenModel: RequestTokenModel
) = DataManager.instance.api.getGCSToken(tokenModel)
