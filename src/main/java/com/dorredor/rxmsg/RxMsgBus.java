/*
 * Routes named events from posters to subscribers through one serialized PublishSubject shared by
 * every user of the singleton. postEvent wraps the name and payload into an Event, and each
 * registerEvent builds a view of the subject filtered to one name and delivered on the main
 * thread, so a subscriber sees only events posted after it subscribed. Subscriptions made without
 * a scope provider are kept per name in mSubscriptions so that unRegisterEvent or clear can
 * dispose them. Scoped subscriptions are not kept there and end with their lifecycle.
 */
package com.dorredor.rxmsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * App-wide event bus keyed by event name. Any thread may post; subscribers receive the payload on
 * the main thread. A payload may be null: events travel wrapped, since RxJava carries no null
 * items.
 */
public class RxMsgBus {

    private static final RxMsgBus INSTANCE = new RxMsgBus();

    /**
     * toSerialized lets onNext be called from several threads at once; a bare PublishSubject
     * requires its calls not to overlap.
     */
    private final Subject<Event> mBus = PublishSubject.<Event>create().toSerialized();
    /**
     * Guarded by synchronizing on the map itself; only the unscoped registerEvent adds entries,
     * and a name's list is dropped once it becomes empty.
     */
    private final Map<String, List<Disposable>> mSubscriptions = new HashMap<>();

    private RxMsgBus() {
    }

    public static RxMsgBus getInstance() {
        return INSTANCE;
    }

    public void postEvent(String name, Object payload) {
        mBus.onNext(new Event(name, payload));
    }

    /**
     * The subscription stays until it is passed to unRegisterEvent or clear() runs.
     */
    public Disposable registerEvent(String name, Consumer<Object> consumer) {
        // The subscription is live before it is recorded, so an event posted in between still
        // reaches the consumer.
        Disposable disposable = events(name).subscribe(event -> consumer.accept(event.payload));
        synchronized (mSubscriptions) {
            List<Disposable> list = mSubscriptions.get(name);
            if (list == null) {
                list = new ArrayList<>();
                mSubscriptions.put(name, list);
            }
            list.add(disposable);
        }
        return disposable;
    }

    /**
     * The subscription ends with the scope provider's lifecycle.
     */
    @SuppressWarnings("unchecked")
    public <T> void registerEvent(AndroidLifecycleScopeProvider scopeProvider, String name, Consumer<T> consumer) {
        // The cast to T is erased at runtime, so a payload of another type is not caught here and
        // fails only where the consumer uses it as T; no error consumer is given to subscribe.
        events(name).to(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(event -> consumer.accept((T) event.payload));
    }

    public void unRegisterEvent(String name, Disposable disposable) {
        if (disposable == null) return;
        // Disposed before the lock is taken, so delivery stops even if the name was never
        // recorded, for example a disposable from the scoped overload.
        disposable.dispose();
        synchronized (mSubscriptions) {
            List<Disposable> list = mSubscriptions.get(name);
            if (list != null) {
                list.remove(disposable);
                // Removing empty lists keeps the map from growing with names that no longer have
                // subscribers.
                if (list.isEmpty()) mSubscriptions.remove(name);
            }
        }
    }

    /**
     * Ends every subscription made through registerEvent(String, Consumer).
     */
    public void clear() {
        synchronized (mSubscriptions) {
            for (List<Disposable> list : mSubscriptions.values()) {
                for (Disposable disposable : list) {
                    disposable.dispose();
                }
            }
            mSubscriptions.clear();
        }
    }

    private Observable<Event> events(String name) {
        // Filtering before observeOn means only matching events are posted to the main thread; the
        // name passed in must not be null, since equals is called on it.
        return mBus.filter(event -> name.equals(event.name)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wrapper that lets a null payload travel through the subject, which itself rejects null
     * items.
     */
    private static final class Event {
        final String name;
        final Object payload;

        Event(String name, Object payload) {
            this.name = name;
            this.payload = payload;
        }
    }
}
