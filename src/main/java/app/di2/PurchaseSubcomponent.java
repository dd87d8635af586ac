package app.di2;

/**
 * Marker interface that extends qz.b_2; it declares no members of its own.
 */
public interface PurchaseSubcomponent extends qz.b_2 {

    /**
     * Nested builder type that extends qz.b_2.a_2 and adds nothing.
     */
    interface PurchaseSubcomponentBuilder extends qz.b_2.a_2 {
    }
}
