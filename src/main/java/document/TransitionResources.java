/*
 * Exposes one int constant, assigned in a static initializer block.
 */
package document;

public abstract class TransitionResources {
  public static final int pi2_transition_animation_duration;

  static {
    pi2_transition_animation_duration = 2131492938;
  }
}
