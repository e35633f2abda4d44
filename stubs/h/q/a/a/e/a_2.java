// Stand-in for the Jalvator ad SDK's minified internal h.q.a.a.e.a_2: the banner render listener,
// the ActualAd listener plus a banner refresh.
package h.q.a.a.e;

public interface a_2 extends b_2 {
    /** A banner refreshed itself. */
    void a(int status, String placementId);
}
