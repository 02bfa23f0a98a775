// Stand-in for Forge's EventBus: lets titan_mod compile and run without the game.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.*;

/**
 * Only registering and posting are imitated; Forge's bus also offers addGenericListener,
 * unregister, start and shutdown.
 */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Type generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> fn, int order) {}
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());
    private int order;
    public int listenerCount() { return listeners.size(); }

    public void register(Object target) {
        if (!(target instanceof Class<?>) && Arrays.stream(target.getClass().getMethods()).noneMatch(m -> m.isAnnotationPresent(SubscribeEvent.class)))
            throw new IllegalArgumentException(target.getClass().getName() + " was registered as an object but declares no @SubscribeEvent methods");
        if (!registered.add(target)) return;
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null) continue;
            if (Modifier.isStatic(m.getModifiers()) != isClass) throw new IllegalArgumentException("Expected @SubscribeEvent method " + m + (isClass ? " to be static because register() was called with a class type" : " to NOT be static because register() was called with an instance type"));
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation but does not take exactly one Event argument");
            Type generic = null;
            if (GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0]) && m.getGenericParameterTypes()[0] instanceof ParameterizedType p && !(p.getActualTypeArguments()[0] instanceof WildcardType)) generic = p.getActualTypeArguments()[0];
            m.setAccessible(true);
            Object receiver = isClass ? null : target;
            add(new Listener(m.getParameterTypes()[0], generic, sub.priority(), sub.receiveCanceled(), e -> invoke(m, receiver, e), 0));
        }
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try { m.invoke(receiver, e); }
        catch (InvocationTargetException x) { if (x.getCause() instanceof RuntimeException r) throw r; if (x.getCause() instanceof Error r) throw r; throw new RuntimeException(x.getCause()); }
        catch (IllegalAccessException x) { throw new RuntimeException(x); }
    }

    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class) throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
        addListener(EventPriority.NORMAL, false, (Class<T>) type, consumer);
    }

    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        if (GenericEvent.class.isAssignableFrom(eventType)) throw new IllegalArgumentException("Cannot register a generic event listener with addListener, use addGenericListener");
        add(new Listener(eventType, null, priority, receiveCanceled, (Consumer<Event>) consumer, 0));
    }

    private synchronized void add(Listener l) {
        Listener n = new Listener(l.type(), l.generic(), l.priority(), l.receiveCanceled(), l.fn(), order++);
        List<Listener> all = new ArrayList<>(listeners); all.add(n);
        all.sort(Comparator.comparing(Listener::priority).thenComparingInt(Listener::order));
        listeners.clear(); listeners.addAll(all);
    }

    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (!l.type().isInstance(event)) continue;
            if (l.generic() != null && !(event instanceof GenericEvent<?> g && l.generic().equals(g.getGenericType()))) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            // A listener's exception leaves post at once; Forge first passes it to the bus's
            // exception handler, then rethrows it.
            l.fn().accept(event);
        }
        return event.isCanceled();
    }
}
