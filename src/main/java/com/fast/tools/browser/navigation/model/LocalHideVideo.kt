package com.fast.tools.browser.navigation.model

import com.fast.tools.browser.database.DownloadFile
import java.io.Serializable

//缓存的视频
class LocalHideVideo : Serializable {
    //缓存的视频
    var datas: ArrayList<DownloadFile> =  ArrayList()
}
