/*
 * One shared subject relays events to subscribers, filtered by type.
 */
package app.core.ad.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's Rx event bus: post() hands an event to every current subscriber of its type at once,
 * on the posting thread. Nothing is kept for later subscribers.
 */
public class EventBus {

    public static final EventBus instance = new EventBus();

    /**
     * Serialized so that posts from several threads reach subscribers one at a time.
     */
    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    public static EventBus get() {
        return instance;
    }

    public static EventBus getDefault() {
        return instance;
    }

    public void post(Object event) {
        // Null events are dropped, as RxJava does not accept null in onNext.
        if (event != null) {
            subject.onNext(event);
        }
    }

    /** Events of the given type (and its subtypes) posted from now on. */
    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType keeps events that are instances of type, so subscribing to Object receives
        // everything.
        return subject.ofType(type);
    }
}
