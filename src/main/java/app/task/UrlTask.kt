/*
 * Holds a single task URL, which can be reassigned.
 */
package app.task

class UrlTask(var taskUrl:String)
