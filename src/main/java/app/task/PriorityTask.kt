/*
 * Holds a task URL with an integer priority, both mutable.
 */
package app.task

class PriorityTask(var taskUrl:String, var priority:Int)
