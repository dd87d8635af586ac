package app.di2;

/**
 * Component interface with no members of its own.
 */
public interface FeatureComponentK1 extends qz.b_2 {

    /**
     * Builder with no members of its own.
     */
    public interface Builder extends qz.b_2.a_2 {
    }
}
