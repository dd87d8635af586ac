package app.analytics3;

import java.util.Map;

import sz.d_2;
import sz.i_2;

public final class ViewModelFactoryFactory implements d_2 {

    private final i_2 creatorsProvider;

    private ViewModelFactoryFactory(i_2 creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    public static ViewModelFactoryFactory create(i_2 creatorsProvider) {
        return new ViewModelFactoryFactory(creatorsProvider);
    }

    public static ViewModelFactory newInstance(Map creators) {
        return new ViewModelFactory(creators);
    }

    @Override
    public ViewModelFactory get() {
        // Reads the creators map freshly on each get, so every ViewModelFactory is built from the
        // current map.
        return newInstance((Map) creatorsProvider.get());
    }
}
