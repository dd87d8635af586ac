/*
 * One-argument function mapping an Arg0 value to an Arg1 result.
 */
package app.functional;

public interface UnaryFunction<Arg0, Arg1> {
    Arg1 apply(Arg0 arg);
}
