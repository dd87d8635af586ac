/*
 * An empty abstract class with no members to contribute.
 */
package registration;

public abstract class OnboardingModule {

  
}
