/*
 * Fetches the VPN domain block list, wrapping the seq argument in a StartTimeReq for the shared
 * DataManager api.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.navigation.model.SearchVpnDomainListResponse
import com.fast.tools.browser.navigation.model.StartTimeReq

/**
 * 获取vpn域名屏蔽列表
 *
 * @param seq Long
 * @return BaseResponse<SearchVpnDomainListResponse>
 */
suspend fun domainBlockListData(seq: Long): BaseResponse<SearchVpnDomainListResponse> {
    // Here seq is the sole constructor argument of StartTimeReq.
    return DataManager.instance.api.getDomainBlockList(StartTimeReq(seq))
}
