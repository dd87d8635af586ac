/*
 * A package-private subclass with only a public no-argument constructor, so all its behavior is
 * inherited.
 */
package kotlin.text;

class r_2 extends q {
    public r_2() {}
}
