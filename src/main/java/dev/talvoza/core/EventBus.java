/*
 * Publish/subscribe hub: subscribe files a listener under an event class, and fire passes an event
 * to every listener filed under its exact runtime class, in subscription order. The nested
 * ClickEvent and KeyPressEvent are immutable event classes for mouse clicks and key actions.
 */
package dev.talvoza.core;

import dev.talvoza.TalvoZa;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Hands input events to the listeners subscribed to their class.
 */
public class EventBus {

    private static EventBus instance;

    /**
     * Copy-on-write lists let a listener subscribe during fire without disturbing the loop already
     * in progress.
     */
    private final Map<Class<?>, List<Consumer<Object>>> listeners = new ConcurrentHashMap<>();

    private EventBus() {}

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <E> void subscribe(Class<E> type, Consumer<? super E> listener) {
        // The unchecked cast holds because fire only passes a listener events whose class equals
        // the key it was filed under.
        listeners.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add((Consumer<Object>) listener);
    }

    public void fire(Object event) {
        // Lookup is by exact class, so a listener on a supertype never receives a subclass event;
        // with no listeners nothing happens.
        for (Consumer<Object> listener : listeners.getOrDefault(event.getClass(), List.of())) {
            try {
                listener.accept(event);
            } catch (Exception e) {
                // A failing listener is logged so input handling goes on.
                TalvoZa.LOGGER.error("Event listener failed on {}: {}", event.getClass().getSimpleName(), e.getMessage());
            }
        }
    }

    /** A left or right mouse button press. */
    public static class ClickEvent {
        private final boolean left;

        public ClickEvent(boolean isLeft) {
            this.left = isLeft;
        }

        /**
         * True for the left button, false for the right.
         */
        public boolean isLeft() {
            return left;
        }
    }

    /** Any key action: 0 release, 1 press, 2 repeat. */
    public static class KeyPressEvent {
        private final int key;
        private final int scancode;
        private final int action;
        private final int modifiers;

        public KeyPressEvent(int key, int scancode, int action, int modifiers) {
            this.key = key;
            this.scancode = scancode;
            this.action = action;
            this.modifiers = modifiers;
        }

        public int getKey() {
            return key;
        }

        public int getScancode() {
            return scancode;
        }

        public int getAction() {
            return action;
        }

        public int getModifiers() {
            return modifiers;
        }
    }
}
