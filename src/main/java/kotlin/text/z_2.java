/*
 * A package-private subclass with only a public no-argument constructor, so all its behavior is
 * inherited.
 */
package kotlin.text;

class z_2 extends StringsKt__StringsKt {
    public z_2() {}
}
