// Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity
// (BaseRecyclerViewAdapterHelper 3.x, not served): an item that names its view type.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
