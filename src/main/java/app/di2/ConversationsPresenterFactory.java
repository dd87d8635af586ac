package app.di2;

import app.analytics3.DispatchersProvider;
import app.conversation2.ConversationCRUDUseCase;
import com.alleren.base.repository.ConversationsRepository;
import injection.DependencyProvider;
import injection.InstanceFactory;
import injection.ProvisionChecks;

/**
 * Factory for the conversation CRUD use case; each get() resolves both providers afresh and builds
 * a new instance, so scoping is decided by whoever wraps this factory.
 */
public final class ConversationsPresenterFactory implements InstanceFactory {
    private final DependencyProvider<ConversationsRepository> repositoryProvider;
    private final DependencyProvider<DispatchersProvider> dependencyProvider;

    private ConversationsPresenterFactory(DependencyProvider<ConversationsRepository> repositoryProvider, DependencyProvider<DispatchersProvider> dependencyProvider) {
        this.repositoryProvider = repositoryProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static ConversationsPresenterFactory create(DependencyProvider<ConversationsRepository> repositoryProvider, DependencyProvider<DispatchersProvider> dependencyProvider) {
        return new ConversationsPresenterFactory(repositoryProvider, dependencyProvider);
    }

    /**
     * Static so generated code can call the module directly; a null from the module fails here at
     * provision time instead of later at first use.
     */
    public static ConversationCRUDUseCase provideConversationsPresenter(ConversationsRepository repository, DispatchersProvider dispatchers) {
        return ProvisionChecks.checkNotNull(AppModule2.INSTANCE.provideConversationUseCase(repository, dispatchers));
    }

    @Override
    public ConversationCRUDUseCase get() {
        return provideConversationsPresenter(repositoryProvider.get(), dependencyProvider.get());
    }
}
