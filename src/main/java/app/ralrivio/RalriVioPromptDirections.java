/*
 * Empty abstract holder that declares no destinations or methods.
 */
package app.ralrivio;

public abstract class RalriVioPromptDirections {
}
