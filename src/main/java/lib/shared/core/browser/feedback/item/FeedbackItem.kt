package lib.shared.core.browser.feedback.item

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One cell of the feedback screen's image grid: the add slot (0) or a picked image (1). */
abstract class FeedbackItem : MultiItemEntity
