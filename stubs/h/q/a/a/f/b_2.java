// Stand-in for the Jalvator ad SDK's minified internal h.q.a.a.f.b_2: a load error value.
package h.q.a.a.f;

public class b_2 {
    public final int code;
    public final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
