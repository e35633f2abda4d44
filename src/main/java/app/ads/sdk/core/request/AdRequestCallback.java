package app.ads.sdk.core.request;

/** The callback a loader gives each wrapper it builds; it hears that wrapper's ad events. */
public interface AdRequestCallback extends h.q.a.c.g.a_2 {
}
