/*
 * Empty abstract base class with no members or behaviour of its own.
 */
package numberdetail;

public abstract class AbstractBase {
}
