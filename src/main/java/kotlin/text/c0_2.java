/*
 * An empty abstract class with no members, so it offers nothing to call or inherit.
 */
package kotlin.text;

public abstract class c0_2 {

}
