// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class EventBus {

    private static final class Subscriber {
        private final Object target;
        private final Method method;

        private Subscriber(Object target, Method method) {
            this.target = target;
            this.method = method;
        }
    }

    private final List<Subscriber> subscribers = new ArrayList<>();

    /** Registers each one-parameter @Subscribe method of the object's class and its superclasses. */
    public void register(Object object) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                    method.setAccessible(true);
                    subscribers.add(new Subscriber(object, method));
                }
            }
        }
    }

    public void unregister(Object object) {
        subscribers.removeIf(subscriber -> subscriber.target == object);
    }

    /** Calls every subscriber that takes the event; one that throws is printed and the rest still run. */
    public void post(Object event) {
        for (Subscriber subscriber : new ArrayList<>(subscribers)) {
            if (!subscriber.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                subscriber.method.invoke(subscriber.target, event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
