package core.base.app.common.module.file.list.holder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Base of the list-row holders: a row view that subclasses look their views up in. Built on the
 * list adapters' BaseViewHolder, so a row works in plain and BaseQuickAdapter lists alike.
 */
open class ItemViewHolderBase(itemView: View?) :
    BaseViewHolder(requireNotNull(itemView) { "ItemViewHolderBase needs a row view" })
