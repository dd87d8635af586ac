/*
 * Empty abstract base class with no members; subclasses gain only the shared type from it.
 */
package app.audio;

public abstract class CallServiceBase {
}
