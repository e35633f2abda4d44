/*
 * Invoking an instance suspends on DataManager.api.getWebsiteCategory with the category parameter
 * model given at construction, returning its result.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.navigation.model.NavigationCategoryParameterModel

class GetWebsiteCategoryData(private val navigationCategoryParameterModel: NavigationCategoryParameterModel) {
    suspend operator fun invoke() = DataManager.api.getWebsiteCategory(navigationCategoryParameterModel)
}
