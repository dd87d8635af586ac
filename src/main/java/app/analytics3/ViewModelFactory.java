/*
 * Creates ViewModels from a map of class-to-provider entries. An exact key match is tried first.
 * If there is none, the first registered class that is a subtype of the requested class is used.
 * Unknown classes throw, and exceptions from a provider are rethrown wrapped.
 */
package app.analytics3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Provider;

public class ViewModelFactory implements ViewModelProvider.Factory {

    private final Map creators;

    public ViewModelFactory(Map creators) {
        this.creators = creators;
    }

    @Override
    public ViewModel create(Class modelClass) {
        Provider creator = (Provider) this.creators.get(modelClass);
        if (creator == null) {
            // Fall back to the first registered class that is a subtype of the requested one.
            Iterator iterator = this.creators.entrySet().iterator();
            // Example: if FooViewModel is requested and only SubFooViewModel is registered, its
            // provider is used. With several matches, the map's iteration order decides which one
            // wins.
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (modelClass.isAssignableFrom((Class) entry.getKey())) {
                    creator = (Provider) entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        try {
            return (ViewModel) creator.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
