/*
 * A lazily created singleton subclass that adds no behaviour to LinkMovementMethod.
 */
package movement;

import android.text.method.LinkMovementMethod;

/**
 * Movement method that follows the links of a text view on touch, as LinkMovementMethod does;
 * one shared instance serves every view.
 */
public class LinkTouchMovement extends LinkMovementMethod {
    private static LinkTouchMovement instance;

    public static LinkTouchMovement getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (instance == null) {
            instance = new LinkTouchMovement();
        }
        return instance;
    }
}
