/*
 * Item type 0 picks the add-slot layout in the multi-type grid.
 */
package lib.shared.core.browser.feedback.item

/** The trailing "add image" slot of the feedback grid. */
class AddImageItem : FeedbackItem() {
    override val itemType: Int
        get() = 0
}
