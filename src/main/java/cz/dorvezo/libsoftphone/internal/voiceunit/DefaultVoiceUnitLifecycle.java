package cz.dorvezo.libsoftphone.internal.voiceunit;

/**
 * The default voice unit lifecycle interface.
 *
 * <p>This interface provides empty default implementations of the voice unit lifecycle methods.
 */
public interface DefaultVoiceUnitLifecycle extends VoiceUnitLifecycle {

	/**
	 * Each default is a no-op, so implementers override only the callbacks they need.
	 */
	@Override
	default void onCreate() { ; }

	@Override
	default void onStart() { ; }

	@Override
	default void onResume() { ; }

	@Override
	default void onPause() { ; }

	@Override
	default void onStop() { ; }

	@Override
	default void onDestroy() { ; }
}
