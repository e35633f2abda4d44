/*
 * Item type 1 marks a picked image, apart from the add slot.
 */
package lib.shared.core.browser.feedback.item

/** A picked screenshot of the feedback grid, by file path. */
class ImageItem(val path: String) : FeedbackItem() {
    override val itemType: Int
        get() = 1
}
