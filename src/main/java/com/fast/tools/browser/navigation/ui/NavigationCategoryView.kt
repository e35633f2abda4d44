/*
 * Shows one navigation category as a titled list of at most three entries, each marked as already
 * added or not, and lets a tap add or remove an entry in the saved navigation. setData must run
 * first, because it fills newDatas, builds the adapter and routes both item and child clicks to
 * toggleNavigation. toggleNavigation and updateStatus both change one entry's status in newDatas
 * and redraw only that row. toggleNavigation also writes through DragUtil and posts an
 * UpdateNavigation event. The more link opens MoreNavigationActivity for the whole category.
 */
package com.fast.tools.browser.navigation.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.R.id
import com.fast.tools.browser.navigation.activity.MoreNavigationActivity
import com.fast.tools.browser.navigation.adapter.NavigationCategoryAdapter
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.model.UpdateNavigation
import com.fast.tools.browser.navigation.util.DragUtil
import app.browser.core.stats.StatsTracker
import app.base.util.ToastUtils
import java.util.UUID
import org.greenrobot.eventbus.EventBus

/**
 * 每个不同的分类，数据展示
 */
class NavigationCategoryView(context:Context,attributeSet: AttributeSet?,defStyleAttr:Int):LinearLayout(context,attributeSet,defStyleAttr) {
    constructor(context: Context):this(context,null)
    constructor(context: Context,attributeSet: AttributeSet?):this(context,attributeSet,0)

    val TAG = "NavigationCategoryView"
    var categoryId = 0
    var adapter: NavigationCategoryAdapter?=null
    var newDatas=ArrayList<NavigationBean>()

    /**
     * Set by setData and forwarded as DATA_TYPE when the more link is tapped.
     */
    var dataType=""

    init {
        initView(context)
    }

    fun initView(context:Context){
        LayoutInflater.from(this.context).inflate(R.layout.hy,this)
    }

    fun setData(datas: ArrayList<NavigationBean>, categoryName:String, categoryId:Int,
                type:String){
        this.dataType=type
        this.categoryId = categoryId
        findViewById<TextView>(R.id.categoryNameTv).text=categoryName

        val moreTv = findViewById<TextView>(R.id.moreTv)
        // With five items the link shows and the first three are kept. With three, all three are
        // kept and the link still shows. With two, both are kept and the link is hidden.
        if(datas.size >=3){
            moreTv.visibility=View.VISIBLE
            moreTv.text=context.resources.getString(R.string.a1d)
        }else{
            moreTv.visibility=View.GONE
        }
        moreTv.setOnClickListener { v: View ->
            onMoreClick(categoryName,categoryId,v)
        }
        // Cleared first so that repeated calls replace the shown entries instead of appending to
        // them.
        newDatas.clear()
        if(datas.size > 3){
            newDatas.add(datas[0])
            newDatas.add(datas[1])
            newDatas.add(datas[2])
        }else{
            newDatas.addAll(datas)
        }
        //update status
        newDatas.forEachIndexed { index, navigationBean ->
            if(DragUtil.isUrlInNavigation(navigationBean.url)){
                navigationBean.status = "HAS_ADD_STATUS"
            }else{
                navigationBean.status = "DO_NOT_ADD_STATUS"
            }
            newDatas[index] = navigationBean
        }
        val layoutManager = LinearLayoutManager(context)
        val navicationCategoryRv = findViewById<RecyclerView>(R.id.navicationCategoryRv)
        navicationCategoryRv?.layoutManager = layoutManager
        // A new adapter is created on every setData call, and updateStatus and toggleNavigation
        // redraw through the latest one.
        adapter = NavigationCategoryAdapter(R.layout.hs,newDatas)
        navicationCategoryRv?.adapter = adapter
        adapter?.setOnItemClickListener{ adapter: BaseQuickAdapter<*, *>, adapterView: View, position: Int ->
            onItemClick(adapter, adapterView, position)
        }
        adapter?.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, adapterView: View, position: Int ->
            onItemChildClick(adapter, adapterView, position)
        }
    }

    /**
     * Matches by DragUtil.isSameUrl and uses only the first hit; if no shown entry matches,
     * nothing changes. It writes nothing to DragUtil and posts no event, and only copies the given
     * status.
     */
    fun updateStatus(navigation:NavigationBean){
        var pos = -1
        for (index in newDatas.indices) {
            if(DragUtil.isSameUrl(newDatas[index].url,navigation.url)){
                pos = index
                break
            }
        }
        if(pos == -1){
            return
        }
        newDatas[pos].status = navigation.status
        adapter?.notifyItemChanged(pos)
    }

    private fun onMoreClick(categoryName:String,categoryId:Int,v:View){
        val intent=Intent(context,MoreNavigationActivity::class.java)
        intent.putExtra("CATEGORY_NAME",categoryName)
        intent.putExtra("CATEGORY_ID",categoryId)
        intent.putExtra("DATA_TYPE",dataType)
        context.startActivity(intent)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, adapterView: View, position: Int){
        toggleNavigation(position)
    }
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, adapterView: View, position: Int){
        toggleNavigation(position)
    }

    // add the navigation at the given position, or remove it if it was already added
    fun toggleNavigation(str: Int) {
        val navigation: NavigationBean=newDatas[str]
        if ("DO_NOT_ADD_STATUS"==navigation.status){
            // A fresh random id is assigned before every add attempt, including attempts that end
            // as FULL or in failure.
            navigation.id=UUID.randomUUID().toString()
            val addStatus=DragUtil.addNavigationBean(navigation)
            if ("SUCCESS_STATUS"==addStatus){
                ToastUtils.show(context.getString(R.string.a6w))
                StatsTracker.logEvent("Shortcut_add")
                navigation.status="HAS_ADD_STATUS"
                newDatas[str]=navigation
                adapter?.notifyItemChanged(str)
                EventBus.getDefault().post(UpdateNavigation().apply { navigationBean = navigation })
            }else if("FULL_STATUS"==addStatus){
                ToastUtils.show(context.getString(R.string.a1h))
            }else{
                ToastUtils.show(context.getString(R.string.y3))
            }
        }else{
            // Any status other than DO_NOT_ADD_STATUS counts as added here; if removal returns
            // false, no toast, status change or event follows.
            if(DragUtil.removeNavigation(navigation)) {
                ToastUtils.show(context.getString(R.string.a2p))
                navigation.status="DO_NOT_ADD_STATUS"
                newDatas[str]=navigation
                adapter?.notifyItemChanged(str)
                EventBus.getDefault().post(UpdateNavigation().apply { navigationBean = navigation })
            }
        }

    }
}
