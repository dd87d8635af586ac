/*
 * Declares the application-wide singleton object graph, built from the listed modules, that the
 * app uses to get shared services and to fill the injectable fields of objects it constructs
 * itself. Provision methods hand out bound instances such as the database session, HTTP helpers
 * and settings. The inject methods are the entry points for views, helpers, threads and job
 * services that the Android injector maps do not reach. The component is built once through its
 * Builder, which takes the AppModule and NetworkModule instances, and the activity and fragment
 * contributor modules register per-class subcomponents for the Android injection path.
 */
package com.alleren.base.di;

import android.content.Context;

import com.alleren.base.AllerenApp;
import com.alleren.base.SharedData;
import com.alleren.base.components.NavigationMenuView;
import com.alleren.base.components.NumberCallsListView;
import com.alleren.base.components.NumberSettingBalanceView;
import com.alleren.base.components.NumberSettingOnDemandBalanceView;
import com.alleren.base.components.messaging.MessageCompose;
import com.alleren.base.databaseTransaction.DaoSession;
import com.alleren.base.di.modules.ActivityContributorModule;
import com.alleren.base.di.modules.AppModule;
import com.alleren.base.di.modules.DatabaseTransactionModule;
import com.alleren.base.di.modules.FragmentContributorModule;
import com.alleren.base.di.modules.HelperModule;
import com.alleren.base.di.modules.NetworkModule;
import com.alleren.base.di.modules.ServiceBuilderModule;
import com.alleren.base.di.modules.ViewModelModule;
import com.alleren.base.helpers.AccountRegistrationRepository;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.helpers.http.apis.AuthenticationManager;
import com.alleren.base.helpers.http.authenticators.BasicAuthenticator;
import com.alleren.base.helpers.http.authenticators.BasicV3Authenticator;
import com.alleren.base.helpers.http.authenticators.JWTAuthenticator;
import com.alleren.base.helpers.util.FileUtil;
import com.alleren.base.helpers.util.StreamProcessUtil;
import com.alleren.base.models.server.Account;
import com.alleren.base.purchases.countries.SelectCountryViewModel;
import com.alleren.base.services.DataService;
import com.alleren.base.services.DownloadMediaService;
import com.alleren.base.services.NotificationGenerator;
import com.alleren.base.services.NotificationIntentProcessor;
import com.alleren.base.services.SynchronizeStreamsThread;
import com.alleren.base.services.jobServices.ExpiredNumberJobService;
import com.alleren.base.services.jobServices.SubscriptionReminderJobService;
import com.alleren.base.settings.AllerenSettings;

import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Singleton
@Component(
    modules = {
        AppModule.class,
        NetworkModule.class,
        ViewModelModule.class,
        DatabaseTransactionModule.class,
        ServiceBuilderModule.class,
        AndroidSupportInjectionModule.class,
        ActivityContributorModule.class,
        FragmentContributorModule.class,
        HelperModule.class
    }
)
public interface AppComponent {

    // Provision methods such as this let code outside injection pull a binding straight from the
    // component; each returns whatever the modules bind for that type.
    Context context();

    DaoSession daoSession();

    AuthenticationManager getAuthenticationManager();

    AccountManager getAccountManager();

    HTTPHelper getHttpHelper();

    OkHttpClient.Builder getHTTPClientBuilder();

    NotificationGenerator getNotificationGenerator();

    SelectCountryViewModel getSelectCountryViewModel();

    AllerenSettings getAllerenSettings();

    // Method to let the component know what Class
    // is going to request dependencies from it.
    void inject(AllerenApp target);

    // Members injection works on the declared parameter type, so fields declared only in a
    // subclass of the object passed in are left untouched.
    void inject(SharedData target);

    void inject(NavigationMenuView navigationMenuView);

    void inject(NumberCallsListView numberCallsListView);

    void inject(NumberSettingBalanceView numberSettingBalanceView);

    void inject(NumberSettingOnDemandBalanceView numberSettingOnDemandBalanceView);

    void inject(MessageCompose messageCompose);

    void inject(AccountRegistrationRepository accountRegistrationRepository);

    void inject(AsyncRestHelper asyncRestHelper);

    void inject(HTTPHelper httpHelper);

    void inject(SyncRestHelper syncRestHelper);

    void inject(BasicAuthenticator basicAuthenticator);

    void inject(BasicV3Authenticator basicV3Authenticator);

    void inject(JWTAuthenticator jwtAuthenticator);

    void inject(FileUtil fileUtil);

    void inject(StreamProcessUtil streamProcessUtil);

    void inject(Account account);

    // The nested thread class is listed by its own type; the Dagger.stab map keys the same nested
    // class by its binary name to reach this method.
    void inject(DataService.SynchronizeAccountsThread synchronizeAccountsThread);

    void inject(DownloadMediaService downloadMediaService);

    void inject(NotificationIntentProcessor notificationIntentProcessor);

    void inject(SynchronizeStreamsThread synchronizeStreamsThread);

    void inject(ExpiredNumberJobService expiredNumberJobService);

    void inject(SubscriptionReminderJobService subscriptionReminderJobService);

    // The builder accepts the appModule and networkModule instances and build returns the finished
    // graph; the other listed modules cannot be passed in through it.
    @Component.Builder
    interface Builder {

        Builder appModule(AppModule appModule);

        Builder networkModule(NetworkModule networkModule);

        AppComponent build();
    }
}
