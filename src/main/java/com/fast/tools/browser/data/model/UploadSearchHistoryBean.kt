/*
 * Builds an upload batch of search history from a start time plus entries converted from
 * SearchHistory records.
 */
package com.fast.tools.browser.data.model

import app.bookmark.data.SearchHistory

data class UploadSearchHistoryBean(
    val start_time:Long,
    val list:MutableList<UploadHistory>
){
    companion object{
        /**
         * Keeps input order, passes start_time through unchanged, and turns an empty input into a
         * batch with an empty list.
         */
        fun convert(start_time:Long,data:MutableList<SearchHistory>): UploadSearchHistoryBean {
            val list = mutableListOf<UploadHistory>()
            
            for( i in data){
                // Every entry goes out with delete_flag 0; createTime becomes create_time and data
                // becomes name.
                list.add( UploadHistory( 0, i.createTime, i.data ) )
            }
            
            return UploadSearchHistoryBean( start_time, list )
        }
    }
}
