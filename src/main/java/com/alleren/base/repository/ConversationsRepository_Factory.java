/*
 * Provides ConversationsRepository objects for dependency injection; the factory has no
 * dependencies, so create returns one shared factory while get builds a new repository on each
 * call.
 */
package com.alleren.base.repository;

import dagger.internal.Factory;

public final class ConversationsRepository_Factory implements Factory {
    public static ConversationsRepository_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ConversationsRepository newInstance() {
        return new ConversationsRepository();
    }

    @Override
    public ConversationsRepository get() {
        return newInstance();
    }

    /**
     * The holder class delays creating the shared factory until create first touches it.
     */
    private static final class InstanceHolder {
        static final ConversationsRepository_Factory INSTANCE = new ConversationsRepository_Factory();
    }
}
