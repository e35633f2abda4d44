/*
 * Wraps converted SearchHistory records in a list, the same conversion as UploadSearchHistoryBean
 * but with no start time.
 */
package com.fast.tools.browser.data.model

import app.bookmark.data.SearchHistory

data class UploadSearchWordsBean(
    val list:MutableList<UploadHistory>
){
    companion object{
        fun convert(data:MutableList<SearchHistory>): UploadSearchWordsBean {
            val list = mutableListOf<UploadHistory>()
            
            for( i in data){
                // Each entry gets delete_flag 0, and the input order is kept.
                list.add( UploadHistory( 0, i.createTime, i.data ) )
            }
            
            return UploadSearchWordsBean( list )
        }
    }
}
