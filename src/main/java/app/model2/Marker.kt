/*
 * Declares an empty open class with no members, which other classes can extend.
 */
package app.model2

open class Marker
