/*
 * Dagger factory for PromotionsViewModel, which takes no dependencies. create returns one shared
 * factory, held by a holder class that initializes it on first access. get still builds a new view
 * model on each call.
 */
package app.promotions;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory {
    @Override
    public PromotionsViewModel get() {
        return newInstance();
    }

    public static ProviderFactory create() {
        return ProviderFactory.SingletonHolder.INSTANCE;
    }

    public static PromotionsViewModel newInstance() {
        return new PromotionsViewModel();
    }

    private static class SingletonHolder {
        private static final ProviderFactory INSTANCE;

        static {
            INSTANCE = new ProviderFactory();
        }
    }
}
