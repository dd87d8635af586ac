/*
 * Gives empty cancel and repeat callbacks, so subclasses implement only start and end.
 */
package app.analytics3;

import android.animation.Animator;

public abstract class AnimatorListenerAdapter2 implements Animator.AnimatorListener {

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
