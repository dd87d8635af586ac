package app.di2;

/**
 * Marker interface that extends qz.b_2; it declares no members of its own.
 */
public interface UpdateSubcomponent extends qz.b_2 {

    /**
     * Nested builder type that extends qz.b_2.a_2 and adds nothing.
     */
    interface UpdateSubcomponentBuilder extends qz.b_2.a_2 {
    }
}
