/*
 * Cubic easing curves that map elapsed time to a value moving from start to start + change over
 * the given duration.
 */
package app.crop2;

public abstract class CubicEasing {

    public static float easeInOut(float time, float start, float change, float duration) {
        // Halving duration splits the curve at its midpoint. For example, time 1 with duration 4
        // becomes 0.5, which gives change/16 + start.
        time /= duration / 2;
        if (time < 1) {
            return change / 2 * time * time * time + start;
        }
        time -= 2;
        return change / 2 * (time * time * time + 2) + start;
    }

    public static float easeOut(float time, float start, float change, float duration) {
        return change * ((time = time / duration - 1) * time * time + 1) + start;
    }

}
