/*
 * Reads and writes the stored navigation list off the main thread and hands the results back
 * through LiveData. loadNavigations picks a query by type and posts its result to navigationLD.
 * saveNavigations optionally clears the list, inserts, and then signals through EventBus and
 * navigationUploadLD.
 */
package com.fast.tools.browser.navigation.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.model.UpdateSearchNavigationList
import com.fast.tools.browser.navigation.util.DragUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.common.core.async.scope.AppScopes
import org.greenrobot.eventbus.EventBus

class NavigationVM :ViewModel(){
    val tag="NavigationVM"
    val navigationLD=MutableLiveData<List<NavigationBean>>()
    var navigationUploadLD=MutableLiveData<List<NavigationBean>>()

    fun loadNavigations(type: String="USER_TYPE"){
        AppScopes.appScope().launch(Dispatchers.IO) {
            var data:List<NavigationBean>?=null
            // An unrecognized type yields null, and that null is still posted to navigationLD.
            data = when (type) {
                "USER_TYPE" -> BrowserDB.getInstance().navigationDao().queryAllNavigation()
                "LOGIN_TYPE" -> BrowserDB.getInstance().navigationDao().queryAllNavigationByuin()
                else -> null
            }
           // postValue is required because this runs on the IO dispatcher, not the main thread.
           navigationLD.postValue(data)
        }

    }

    /**
     * With both defaults the stored list is replaced by navigationBeans. With isNeedDelete false,
     * the beans are added to what is already stored.
     */
    fun saveNavigations(navigationBeans:List<NavigationBean>?, isNeedUpload:Boolean=true, isNeedDelete:Boolean=true){
        AppScopes.appScope().launch(DragUtil.NAV_WRITES) {
             BrowserDB.getInstance().navigationDao().let{
                 if (isNeedDelete){
                    it.deleteNavigationByUin()
                 }
                // A null or empty list inserts nothing, so with deletion on the stored list is
                // left empty.
                if (!navigationBeans.isNullOrEmpty()){
                    it.insertNavigationList(navigationBeans)
                }
                 if(isNeedUpload){
                     val updateBookMark= UpdateSearchNavigationList()
                     EventBus.getDefault().post(updateBookMark)
                     // The saved list goes to navigationUploadLD, whose observer uploads it.
                     if (!navigationBeans.isNullOrEmpty()) navigationUploadLD.postValue(navigationBeans)
                 }
            }
        }
    }
}
