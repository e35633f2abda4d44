/*
 * Declares an empty class that has no state and no members.
 */
package app.task

class TaskStub
