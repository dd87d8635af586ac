/*
 * A Dagger module that registers each screen's ViewModel in a multibound map and exposes a
 * ViewModelProvider.Factory. Each @Binds @IntoMap method adds one entry: the key is the class
 * given to @ViewModelKey, and the value is the injected instance of that same class, upcast to
 * ViewModel. The last binding makes ViewModelFactory the object supplied wherever
 * ViewModelProvider.Factory is injected, so screens get their ViewModels through that factory. A
 * new ViewModel needs one more binding here with a matching key; Dagger rejects a map that has two
 * bindings under the same key.
 */
package com.alleren.base.di.modules;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.components.imageslider.ImageViewerViewModel;
import com.alleren.base.components.landingPage.login.ForgotPasswordViewModel;
import com.alleren.base.components.landingPage.login.LogInViewModel;
import com.alleren.base.components.landingPage.login.ResetPasswordViewModel;
import com.alleren.base.components.landingPage.signup.SignUpViewModel;
import com.alleren.base.components.messaging.NumberMessageDetailViewModel;
import com.alleren.base.di.ViewModelKey;
import com.alleren.base.fragments.ViewModelFactory;
import com.alleren.base.fragments.accountSettings.BlockedNumberViewModel;
import com.alleren.base.fragments.number.settings.NumberSettingsViewModel;
import com.alleren.base.purchases.countries.SelectCountryViewModel;
import com.alleren.base.purchases.numbers.SelectNumberViewModel;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeViewModel;
import com.alleren.base.purchases.packages.numbers.ChoosePackageViewModel;
import com.alleren.base.purchases.region.SelectRegionViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module
public abstract class ViewModelModule {

    /**
     * The key class and the parameter type are the same class here and in every entry below, so a
     * lookup by class yields an instance of that class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LogInViewModel.class)
    abstract ViewModel bindLogInViewModel(LogInViewModel logInViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SignUpViewModel.class)
    abstract ViewModel bindSignUpViewModel(SignUpViewModel signUpViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(NumberSettingsViewModel.class)
    abstract ViewModel bindNumberSettingsViewModel(NumberSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BlockedNumberViewModel.class)
    abstract ViewModel bindBlockedNumberViewModel(BlockedNumberViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ForgotPasswordViewModel.class)
    abstract ViewModel bindForgotPasswordViewModel(ForgotPasswordViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ResetPasswordViewModel.class)
    abstract ViewModel bindResetPasswordViewModel(ResetPasswordViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SelectNumberViewModel.class)
    abstract ViewModel bindSelectNumberViewModel(SelectNumberViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SelectCountryViewModel.class)
    abstract ViewModel bindSelectCountryViewModel(SelectCountryViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ImageViewerViewModel.class)
    abstract ViewModel bindImageViewerViewModel(ImageViewerViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SelectRegionViewModel.class)
    abstract ViewModel bindSelectRegionViewModel(SelectRegionViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SelectNumberTypeViewModel.class)
    abstract ViewModel bindSelectNumberTypeViewModel(SelectNumberTypeViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ChoosePackageViewModel.class)
    abstract ViewModel bindChoosePackageViewModel(ChoosePackageViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(NumberMessageDetailViewModel.class)
    abstract ViewModel bindNumberMessageDetailViewModel(NumberMessageDetailViewModel viewModel);

    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelFactory factory);
}
