// Stand-in for the Jalvator ad SDK's minified internal h.q.a.a.e.c_2: a platform's init callback.
package h.q.a.a.e;

public interface c_2 {
    void onInitSuccess(int platformId);

    void onInitFailure(int platformId, d_2 error);
}
