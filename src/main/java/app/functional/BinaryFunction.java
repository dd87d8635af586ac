/*
 * Two-argument function whose result type is the third type parameter.
 */
package app.functional;

public interface BinaryFunction<Arg0, Arg1, Arg2> {
    Arg2 apply(Arg0 arg0, Arg1 arg1);
}
