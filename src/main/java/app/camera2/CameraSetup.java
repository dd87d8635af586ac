/*
 * Holder for a static prepare hook whose body is empty.
 */
package app.camera2;

public abstract class CameraSetup {
    public static void prepare() {
    }
}
