// Stand-in for the ecaray rxbus library: a tag-based event bus feeding @RxBusReact methods and an Rx stream.
package rxbus.ecaray.com.rxbuslib.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * One bus for the app. {@link #post(Object, String)} hands the object to every registered
 * {@link RxBusReact} method with that tag whose clazz the object is an instance of (on the main
 * thread: at once when posted there, else through the main looper), and emits it as an
 * {@link RxBusEvent} on {@link #getObservable()}.
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    private final Subject<RxBusEvent, RxBusEvent> subject =
            new SerializedSubject<>(PublishSubject.<RxBusEvent>create());
    private final List<Receiver> receivers = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /** Every posted object, as an RxBusEvent, on the poster's thread. */
    public Observable<RxBusEvent> getObservable() {
        return subject.asObservable();
    }

    /** Registers the @RxBusReact methods declared by the subscriber's own class. */
    public void register(Object subscriber) {
        register(subscriber, false);
    }

    /**
     * Registers the subscriber's @RxBusReact methods. A subscriber already registered is registered
     * afresh, so it never receives an event twice.
     *
     * @param withSuperclasses also the methods its app superclasses declare (for a subclass
     *                         registering the reactions of the screen it extends)
     */
    public void register(Object subscriber, boolean withSuperclasses) {
        if (subscriber == null) {
            return;
        }
        unregister(subscriber);
        Class<?> type = subscriber.getClass();
        while (type != null && !isFrameworkClass(type)) {
            for (Method method : type.getDeclaredMethods()) {
                RxBusReact react = method.getAnnotation(RxBusReact.class);
                if (react == null || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                if (method.getParameterTypes().length != 1) {
                    throw new IllegalArgumentException("@RxBusReact method " + method
                            + " must take exactly one parameter");
                }
                method.setAccessible(true);
                receivers.add(new Receiver(subscriber, method, react.clazz(), react.tag()));
            }
            if (!withSuperclasses) {
                break;
            }
            type = type.getSuperclass();
        }
    }

    private static boolean isFrameworkClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    public void unregister(Object subscriber) {
        for (Receiver receiver : receivers) {
            if (receiver.target == subscriber) {
                receivers.remove(receiver);
            }
        }
    }

    /** Posts an object under a tag (see the class comment). */
    public void post(final Object obj, final String tag) {
        subject.onNext(new RxBusEvent(obj, tag));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(obj, tag);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    deliver(obj, tag);
                }
            });
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private void deliver(Object obj, String tag) {
        for (Receiver receiver : receivers) {
            // A receiver unregistered by an earlier one in this loop gets nothing more.
            if (receiver.accepts(obj, tag) && receivers.contains(receiver)) {
                receiver.invoke(obj);
            }
        }
    }

    private static final class Receiver {
        final Object target;
        final Method method;
        final Class<?> clazz;
        final String tag;

        Receiver(Object target, Method method, Class<?> clazz, String tag) {
            this.target = target;
            this.method = method;
            this.clazz = clazz;
            this.tag = tag;
        }

        boolean accepts(Object obj, String postedTag) {
            if (tag == null ? postedTag != null : !tag.equals(postedTag)) {
                return false;
            }
            if (obj == null) {
                return !method.getParameterTypes()[0].isPrimitive();
            }
            return clazz.isInstance(obj);
        }

        void invoke(Object obj) {
            try {
                method.invoke(target, obj);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                throw new RuntimeException("cannot deliver to " + method, e);
            }
        }
    }
}
