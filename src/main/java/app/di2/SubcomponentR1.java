package app.di2;

import qz.b_2;

/**
 * Empty marker subcomponent; its builder only inherits b_2.a_2.
 */
public interface SubcomponentR1 extends b_2 {


    public interface Builder extends b_2.a_2 {
    }
}
