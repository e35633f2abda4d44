package hyper.internal.app.browser.bookmark.event

/** EventBus event: a bookmark was added or removed. */
class BookmarksChanged
