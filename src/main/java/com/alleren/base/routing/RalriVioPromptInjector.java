/*
 * Static setters that write the two injected dependencies into RalriVioPrompt's package-visible
 * fields callback and viewModelFactory, which its onCreate and handleResource read.
 */
package com.alleren.base.routing;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.core.util.ContactActions;

import dagger.MembersInjector;

public abstract class RalriVioPromptInjector implements MembersInjector
{
    public static void setCallback(RalriVioPrompt instance, ContactActions callback)
    {
        instance.callback = callback;
    }

    public static void setViewModelFactory(RalriVioPrompt instance, ViewModelProvider.Factory viewModelFactory)
    {
        instance.viewModelFactory = viewModelFactory;
    }
}
