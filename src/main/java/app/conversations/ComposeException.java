/*
 * Checked exception that carries only a message string, with no cause.
 */
package app.conversations;

public class ComposeException extends Exception {
  public ComposeException(String message) {
    super(message);
  }
}
