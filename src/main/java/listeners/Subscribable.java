/*
 * Lets a source register listeners, each of which is called back with a ValueHolder.
 */
package listeners;

/**
 * 订阅方
 */
public interface Subscribable {
    void addListener(Subscribable.Listener listener);

    public interface Listener {
        void onValue(ValueHolder valueHolder);
    }
}
