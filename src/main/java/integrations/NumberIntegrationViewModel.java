/*
 * Sets up a view model whose resource saves a number integration whenever new params reach
 * resultLiveData. The base ResourceViewModel is given a separate LiveData holding a newly built
 * NumbersFetchResource.
 */
package integrations;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.repository.integrations.SaveNumberIntegrationQueryParams;
import com.alleren.base.repository.settings.NumberSettingsRepository;
import com.alleren.base.repository.settings.NumbersFetchResource;

public abstract class NumberIntegrationViewModel extends ResourceViewModel {

    protected final NumberSettingsRepository numberSettingsRepository;
    private final MutableLiveData<SaveNumberIntegrationQueryParams> resultLiveData = new MutableLiveData();
    private final LiveData resource;

    public NumberIntegrationViewModel(NumberSettingsRepository numberSettingsRepository) {
        this.numberSettingsRepository = numberSettingsRepository;
        // The switchMap is built in the constructor, so resource exists before any params are set;
        // nothing is saved until resultLiveData has a value and resource is observed.
        this.resource = Transformations.switchMap(resultLiveData, params -> numberSettingsRepository.saveNumberIntegration(params));
        MutableLiveData<NumbersFetchResource> liveData = new MutableLiveData();
        // Unlike setValue, postValue delivers later on the main thread, so this value arrives
        // after construction.
        liveData.postValue(new NumbersFetchResource());
        initializeResource(liveData);
    }
}
