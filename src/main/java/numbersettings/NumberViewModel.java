/*
 * Exposes the text-supported numbers as a resource stream and turns Slack-integration save
 * requests into repository results. Loading posts a loading NumbersFetchResource, then a success
 * one that holds repository.getTextSupportedNumbers(), into numbersResource, which the
 * ResourceViewModel base is given at construction. Saving posts query params into saveRequests.
 * saveResults switches to the LiveData that repository.saveNumberIntegration returns for the
 * latest request, and only while saveResults is observed.
 */
package numbersettings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.repository.database.AccountIntegrationsDBTransaction;
import com.alleren.base.repository.database.entities.AccountIntegration;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.integrations.SaveNumberIntegrationQueryParams;
import com.alleren.base.repository.settings.NumberSettingsRepository;
import com.alleren.base.repository.settings.NumbersFetchResource;

import kotlin.jvm.functions.Function1;

public class NumberViewModel extends ResourceViewModel{

    private final NumberSettingsRepository repository;
    private final AccountIntegrationsDBTransaction transaction;
    /**
     * Assigned once in the constructor and fed by loadTextSupportedNumbers.
     */
    private MutableLiveData numbersResource;

    private final MutableLiveData<SaveNumberIntegrationQueryParams> saveRequests = new MutableLiveData<>();

    private final LiveData saveResults;

    public NumberViewModel(NumberSettingsRepository repository, AccountIntegrationsDBTransaction transaction) {
        this.repository = repository;
        this.transaction = transaction;
        // each posted save request is passed on to the repository
        saveResults = Transformations.switchMap(saveRequests,
                repository::saveNumberIntegration);
        numbersResource = new MutableLiveData();
        // An empty resource is posted first so observers start from a defined value before any
        // load.
        numbersResource.postValue(new NumbersFetchResource());
        initializeResource(numbersResource);
    }

    /**
     * Looks up the stored integration by the fixed name "slack".
     */
    public AccountIntegration findSlackIntegration(){
        return transaction.findByName("slack");
    }

    public LiveData getNumbersLiveData(){
        // Returns the inherited resourceLiveData, not numbersResource itself.
        return resourceLiveData;
    }

    public LiveData getSaveResults(){
        return saveResults;
    }

    public void loadTextSupportedNumbers(){
        // postValue lets this run off the main thread; the repository call itself runs on the
        // caller's thread.
        numbersResource.postValue(new NumbersFetchResource().loading());

        NumbersFetchResource resource = new NumbersFetchResource();
        resource.success(repository.getTextSupportedNumbers());
        numbersResource.postValue(resource);
    }

    public void saveSlackIntegration(PhoneNumber phoneNumber, boolean connected){
        // connected is passed unchanged with the Slack integration type; the save starts only when
        // saveResults has an observer.
        saveRequests.postValue(new SaveNumberIntegrationQueryParams(phoneNumber, SaveNumberIntegrationQueryParams.INTEGRATION.Slack,connected));
    }

}
