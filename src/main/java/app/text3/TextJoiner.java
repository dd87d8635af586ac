package app.text3;

/**
 * Concatenates three strings into one String.
 */
public abstract class TextJoiner {
	public static String concat(String s1, String s2, String s3) {
		// A null argument is appended as the text "null" by append, but a null s1 makes the
		// StringBuilder constructor throw.
		return new StringBuilder(s1).append(s2).append(s3).toString();
	}
}
