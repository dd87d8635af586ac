/*
 * Empty abstract base class with no members to share with its subclasses.
 */
package app.numbers.areacode;

public abstract class SelectRegionFragmentBase {
}
