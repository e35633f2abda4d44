/*
 * Holds a nullable int id and a nullable title, both reassignable.
 */
package app.model2

class IdTitlePair(
    var id: Int?,
    var title: String?
)
