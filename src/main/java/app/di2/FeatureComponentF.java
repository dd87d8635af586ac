package app.di2;

/**
 * Declares an AndroidInjector type whose nested Builder extends AndroidInjector.Factory, adding no
 * members.
 */
public interface FeatureComponentF extends dagger.android.AndroidInjector {

    public interface Builder extends dagger.android.AndroidInjector.Factory {
    }
}
