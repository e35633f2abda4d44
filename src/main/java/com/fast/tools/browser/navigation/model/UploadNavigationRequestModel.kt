package com.fast.tools.browser.navigation.model

import java.io.Serializable

/**
 * {
"start_time": 100,
"list": [
{
"id": "1bhv",
"name": "test-title-1",
"icon_url": "test-icon-url-1",
"url": "test-url-1",
"desc": 0 //状态值为1是默认选中，0：取消选中
},
{
"id": "1bhv",
"name": "test-title-1",
"icon_url": "test-icon-url-1",
"url": "test-url-1",
"desc": 0 //状态值为1是默认选中，0：取消选中
},
...
],
}
 */

class UploadNavigationRequestModel : Serializable{

   /**
    * Defaults to 0.
    */
   var start_time:Long = 0
   /**
    * Null until assigned, unlike the empty lists the other request models start with.
    */
   var list:List<UploadNavigationBean>? = null





}
