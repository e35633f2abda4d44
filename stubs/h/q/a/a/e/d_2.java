// Stand-in for the Jalvator ad SDK's minified internal h.q.a.a.e.d_2: a platform init error.
package h.q.a.a.e;

public class d_2 {
    private final int code;
    private final String message;

    public d_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error code. */
    public int a() {
        return code;
    }

    /** The error message. */
    public String b() {
        return message;
    }
}
