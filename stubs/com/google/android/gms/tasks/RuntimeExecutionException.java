// Stand-in for com.google.android.gms.tasks.RuntimeExecutionException (Play services tasks; plain
// stand-in): a failed Task's exception, thrown from getResult().
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
