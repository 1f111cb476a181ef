/*
 * Routes named events from post to callbacks registered under the same name, with one
 * PublishSubject per event name, created on first use. Each subscription is also filed under its
 * caller object, so unsubscribe(caller) ends all of that caller's subscriptions at once. Callbacks
 * are delivered on the Android main thread.
 */
package alrelio.android.consumer.util;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Global event bus
 */
public final class EventBus {
    /**
     * Keyed by event name. subscribe and post create an entry the first time a name is seen, and
     * entries are never removed.
     */
    private static Map<String, PublishSubject<Object>> subjects = new HashMap<>();
    /**
     * Keyed by caller using equals and hashCode. The entry for a caller stays until unsubscribe is
     * called for it.
     */
    private static Map<Object, rx.subscriptions.CompositeSubscription> subscriptions = new HashMap<>();

    private static PublishSubject<Object> getSubject(String eventName) {
        PublishSubject<Object> subject = subjects.get(eventName);
        if (subject == null) {
            subject = PublishSubject.create();
            subject.subscribeOn(AndroidSchedulers.mainThread());
            subjects.put(eventName, subject);
        }
        return subject;
    }

    private static rx.subscriptions.CompositeSubscription getSubscriptions(Object caller) {
        rx.subscriptions.CompositeSubscription bag = subscriptions.get(caller);
        if (bag == null) {
            bag = new rx.subscriptions.CompositeSubscription();
            subscriptions.put(caller, bag);
        }
        return bag;
    }

    /**
     * Each call adds one more subscription, so subscribing twice with the same name and caller
     * delivers each event twice.
     */
    public static void subscribe(String eventName, Object caller, Action1<Object> callback) {
        Subscription subscription = getSubject(eventName).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);

        getSubscriptions(caller).add(subscription);
    }

    /**
     * Removes the caller's bag before unsubscribing it, so a later subscribe by the same caller
     * starts a fresh bag.
     */
    public static void unsubscribe(Object caller) {
        rx.subscriptions.CompositeSubscription bag = subscriptions.remove(caller);
        if (bag != null) {
            bag.unsubscribe();
        }
    }

    /**
     * A PublishSubject replays nothing: only callbacks subscribed at this moment receive the
     * value, and posting a name with no subscribers drops it.
     */
    public static void post(String eventName, Object arguments) {
        getSubject(eventName).onNext(arguments);
    }
}
