// Stand-in for com.chad.library.adapter.base.entity.node.BaseNode
// (BaseRecyclerViewAdapterHelper 3.x, not served): a tree node with its children.
package com.chad.library.adapter.base.entity.node

abstract class BaseNode {
    abstract val childNode: MutableList<BaseNode>?
}
