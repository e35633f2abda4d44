/*
 * Passes the stored ParameterModel to DataManager.api.login and returns its result as is.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.ParameterModel

class LoginData(private val parameterModel: ParameterModel) {
    suspend operator fun invoke() = DataManager.api.login(parameterModel)
}
