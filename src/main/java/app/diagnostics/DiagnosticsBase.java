/*
 * Empty abstract base class with no members of its own.
 */
package app.diagnostics;

public abstract class DiagnosticsBase {
}
