/*
 * Room access to the navigation table of NavigationBean rows. Most methods default uin to
 * AuthHelper.uin, which is read again on each call, so they act on the current value unless a
 * caller passes another one.
 */
package com.fast.tools.browser.navigation.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fast.tools.browser.data.model.AuthHelper

@Dao
interface NavigationDao {


    companion object {
        const val MAX_COUNT = 14
    }

    /**
     * Also returns rows whose uin equals empty, which is -1 by default. With uin 5, rows stored
     * under 5 and under -1 both come back.
     */
    @Query("select * from navigation where uin= (:uin) or uin= (:empty)")
    fun queryAllNavigation(uin: Long = AuthHelper.uin, empty: Long = -1L): List<NavigationBean>

    @Query("select * from navigation where uin= (:uin)")
    fun queryAllNavigationByuin(uin: Long = AuthHelper.uin): List<NavigationBean>

    @Query("select count(id) from navigation where uin= (:uin)")
    fun queryNavigationCount(uin: Long = AuthHelper.uin): Int

    @Query("select * from navigation where uin= (:uin) and url= (:url) and name= (:name)")
    fun queryNavigationByUrlAndName(url: String, name: String, uin: Long = AuthHelper.uin): List<NavigationBean>

    @Query("update navigation set status = (:status) where id = (:id) and uin= (:uin)")
    fun updateNavigationStatusById(status: String, id: String, uin: Long = AuthHelper.uin): Int

    @Query("select count(id) from navigation where uin= (:uin) and id= (:id)")
    fun queryNavigationByIdCount(id: String, uin: Long = AuthHelper.uin): Int

    /**
     * REPLACE overwrites any existing row with the same id and uin instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNavigationList(navigationBeans: List<NavigationBean>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(navigationBean: NavigationBean): Long

    @Query("delete from navigation where id= (:id) and uin= (:uin)")
    fun deleteNavigationById(id: Int, uin: Long = AuthHelper.uin)

    @Query("delete from navigation where uin= (:uin)")
    fun deleteNavigationByUin(uin: Long = AuthHelper.uin)

    /**
     * Room matches the row by its primary key, id and uin; other fields do not matter.
     */
    @Delete
    fun deleteNavigation(navigationBean: NavigationBean)

    @Delete
    fun deleteNavigationList(navigationBeans: List<NavigationBean>)

    // 获取 NAVIGATION 表中的所有数据
    @Query("select * from navigation")
    fun testQueryAll(): List<NavigationBean>
}
