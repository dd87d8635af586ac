/*
 * Dagger factory that builds an AccountRegistrationServiceManager from an OkHttpClient.Builder, an
 * AuthInterceptor and an AuthAuthenticator. get() pulls one value from each of the three
 * providers, in that order, and passes them with the stored module to the static provide method,
 * which delegates to NetworkModule and rejects a null result.
 */
package app.di2;

import com.alleren.base.repository.http.AuthInterceptor;
import com.alleren.base.repository.http.apis.AccountRegistrationServiceManager;
import com.alleren.base.repository.http.authenticators.AuthAuthenticator;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountRegistrationServiceManagerFactory implements Factory {
    /**
     * Module whose provideAccountRegistrationServiceManager does the construction; the same module
     * object serves every get() call.
     */
    private final NetworkModule module;
    private final Provider builderProvider;
    private final Provider interceptorProvider;
    private final Provider authenticatorProvider;

    /**
     * The order is builder, interceptor, authenticator. All three are Provider, so a swap compiles but
     * throws in get().
     */
    private AccountRegistrationServiceManagerFactory(NetworkModule module, Provider builderProvider, Provider interceptorProvider, Provider authenticatorProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.interceptorProvider = interceptorProvider;
        this.authenticatorProvider = authenticatorProvider;
    }

    public static AccountRegistrationServiceManagerFactory create(NetworkModule module, Provider builderProvider, Provider interceptorProvider, Provider authenticatorProvider) {
        return new AccountRegistrationServiceManagerFactory(module, builderProvider, interceptorProvider, authenticatorProvider);
    }

    public static AccountRegistrationServiceManager provideAccountRegistrationServiceManager(NetworkModule module, OkHttpClient.Builder builder, AuthInterceptor authInterceptor, AuthAuthenticator authAuthenticator) {
        // A null from the module makes checkNotNullFromProvides throw NullPointerException instead
        // of returning.
        return (AccountRegistrationServiceManager) Preconditions.checkNotNullFromProvides(module.provideAccountRegistrationServiceManager(builder, authInterceptor, authAuthenticator));
    }

    @Override
    public AccountRegistrationServiceManager get() {
        // Calls get() on all three providers every time and caches nothing, so whether repeated
        // calls share objects depends on those providers and the module.
        return provideAccountRegistrationServiceManager(module, (OkHttpClient.Builder) builderProvider.get(), (AuthInterceptor) interceptorProvider.get(), (AuthAuthenticator) authenticatorProvider.get());
    }
}
