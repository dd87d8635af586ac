/*
 * Builds a Component from an AppModule: builder creates a Builder, setModule records the module,
 * and build checks it was set and returns a private implementation. That implementation creates
 * one provider per module from the same AppModule, then feeds them into AppGraphFactory and wraps
 * the result so get returns a single AppGraph.
 */
package injection;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import graph.AppGraph;
import graph.AppGraphFactory;

import modules.AppModule;
import modules.AuthModule;
import modules.CacheModule;
import modules.DataSourceModule;
import modules.NetworkModule;
import modules.ServiceModule;
import modules.StorageModule;
import modules.WorkerParamsModule;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ComponentFactory {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public Builder setModule(AppModule module) {
      // Throws NullPointerException on null, so a null module fails here rather than in build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Component build() {
      // Throws IllegalStateException naming AppModule if setModule was never called.
      Preconditions.checkBuilderRequirement(module, AppModule.class);
      return new ComponentImpl(module);
    }
  }

  private static final class ComponentImpl implements Component {
    private Provider dataSourceProvider;

    private Provider cacheProvider;

    private Provider networkProvider;

    private Provider storageProvider;

    private Provider authProvider;

    private Provider serviceProvider;

    private Provider workerParamsProvider;

    private Provider workerProvider;

    private final ComponentImpl self = this;

    private ComponentImpl(AppModule module) { initialize(module); }

    private void initialize(AppModule module) {
      this.dataSourceProvider = DataSourceModule.create(module);
      this.cacheProvider = CacheModule.create(module);
      this.networkProvider = NetworkModule.create(module);
      this.storageProvider = StorageModule.create(module);
      this.authProvider = AuthModule.create(module);
      this.serviceProvider = ServiceModule.create(module);
      this.workerParamsProvider = WorkerParamsModule.create(module);
      // Built last because it needs every other provider; DoubleCheck memoizes it, so the first
      // get creates the AppGraph and later calls return the same one.
      this.workerProvider = DoubleCheck.provider(AppGraphFactory.create(dataSourceProvider, cacheProvider, networkProvider, storageProvider, authProvider, serviceProvider, (WorkerParamsModule) workerParamsProvider));
    }

    @Override
    public AppGraph get() { return (AppGraph) workerProvider.get(); }
  }
}
