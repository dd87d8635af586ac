package app.di2;

/**
 * Marker interface that extends qz.b_2; it declares no members of its own.
 */
public interface CallSubcomponent extends qz.b_2 {

    /**
     * Nested builder type that extends qz.b_2.a_2 and adds nothing.
     */
    interface CallSubcomponentBuilder extends qz.b_2.a_2 {
    }
}
