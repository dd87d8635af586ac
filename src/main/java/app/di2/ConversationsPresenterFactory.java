/*
 * Supplies a ConversationCRUDUseCase built by AppModule2.Providers.bindConversationsUseCase from a
 * ConversationsRepository and a DispatchersProvider. create() only stores the two providers; each
 * get() resolves the repository and then the dispatchers and passes them through the static
 * provide method, so resolution happens per call rather than at construction.
 */
package app.di2;

import app.analytics3.DispatchersProvider;
import app.conversation2.ConversationCRUDUseCase;
import com.alleren.base.repository.ConversationsRepository;
import dagger.internal.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConversationsPresenterFactory implements Factory {
    private final Provider<ConversationsRepository> repositoryProvider;
    private final Provider<DispatchersProvider> dependencyProvider;

    private ConversationsPresenterFactory(Provider<ConversationsRepository> repositoryProvider, Provider<DispatchersProvider> dependencyProvider) {
        this.repositoryProvider = repositoryProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static ConversationsPresenterFactory create(Provider<ConversationsRepository> repositoryProvider, Provider<DispatchersProvider> dependencyProvider) {
        return new ConversationsPresenterFactory(repositoryProvider, dependencyProvider);
    }

    /**
     * The repository and dispatchers reach the binding in that order; checkNotNullFromProvides
     * throws NullPointerException instead of returning a null result.
     */
    public static ConversationCRUDUseCase provideConversationsPresenter(ConversationsRepository repository, DispatchersProvider dispatchers) {
        return Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindConversationsUseCase(repository, dispatchers));
    }

    @Override
    public ConversationCRUDUseCase get() {
        return provideConversationsPresenter(repositoryProvider.get(), dependencyProvider.get());
    }
}
