/*
 * Manages Dropbox settings for phone numbers. It loads text-supported numbers into a fetch
 * resource, turns save requests into repository calls through a switchMap, and writes Dropbox
 * flags and sync status onto stored numbers. syncStatus is state shared across calls:
 * setSyncStatus changes it and updateDropboxSyncStatus applies it. updateDropboxSyncStatus reads
 * the superclass resourceLiveData, so that must already hold a value.
 */
package app.numbers.dropbox;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.alleren.base.repository.database.AccountIntegrationsDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.database.entities.AccountIntegration;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.integrations.DropboxSyncResource;
import com.alleren.base.repository.integrations.SaveNumberIntegrationQueryParams;
import com.alleren.base.repository.settings.NumberSettingsRepository;
import com.alleren.base.repository.settings.NumbersFetchResource;

import java.util.List;

import integrations.NumberIntegrationViewModel;

public class DropboxSyncViewModel extends NumberIntegrationViewModel {

    /**
     * Each posted request triggers a new repository save through the switchMap in the constructor.
     */
    private final MutableLiveData<SaveNumberIntegrationQueryParams> saveParamsLiveData = new MutableLiveData<>();
    /**
     * Follows only the most recent save's LiveData, and runs saves only while it has active
     * observers.
     */
    private final LiveData saveResultLiveData;
    private MutableLiveData<DropboxSyncResource> dropboxSyncLiveData = new MutableLiveData<>();
    /**
     * Defaults to "Archiving" until setSyncStatus replaces it.
     */
    private String syncStatus = "Archiving";
    private MutableLiveData<NumbersFetchResource> numbersLiveData = new MutableLiveData<>();
    private NumbersDBTransaction numbersTransaction;
    private final AccountIntegrationsDBTransaction integrationsTransaction;

    public DropboxSyncViewModel(NumberSettingsRepository numberSettingsRepository, NumbersDBTransaction numbersTransaction, AccountIntegrationsDBTransaction accountIntegrationsDBTransaction) {
        super(numberSettingsRepository);
        this.numbersTransaction = numbersTransaction;
        this.integrationsTransaction = accountIntegrationsDBTransaction;
        saveResultLiveData = Transformations.switchMap(saveParamsLiveData, numberSettingsRepository::saveNumberIntegration);
        // Hands numbersLiveData and an empty fetch resource to the superclass.
        initializeResource(numbersLiveData, new NumbersFetchResource());
        // Observers start from an empty sync resource before dropboxSyncAll reports anything.
        dropboxSyncLiveData.postValue(new DropboxSyncResource());
    }

    public AccountIntegration findDropboxIntegration() {
        return integrationsTransaction.findByName("dropbox");
    }

    public MutableLiveData<DropboxSyncResource> getDropboxSyncLiveData() {
        return dropboxSyncLiveData;
    }

    public LiveData getFetchLiveData() {
        return resourceLiveData;
    }

    public LiveData getSaveResultLiveData() {
        return saveResultLiveData;
    }

    public void fetchNumbers() {
        // Both posts happen on the calling thread back to back; LiveData may deliver only the
        // later one if the main thread has not run in between.
        numbersLiveData.postValue(new NumbersFetchResource().loading());
        NumbersFetchResource fetched = new NumbersFetchResource();
        List<PhoneNumber> numbers = numberSettingsRepository.getTextSupportedNumbers();
        fetched.success(numbers);
        // Posts the result of success applied to fetched.getData(), taken after the first success
        // call with the repository numbers.
        numbersLiveData.postValue(fetched.success(fetched.getData()));
    }

    public void saveDropboxIntegration(PhoneNumber number, boolean enabled) {
        saveParamsLiveData.postValue(new SaveNumberIntegrationQueryParams(number, SaveNumberIntegrationQueryParams.INTEGRATION.DropBox, enabled));
    }

    public void enableDropboxForAll() {
        List<PhoneNumber> numbers = numbersTransaction.findAll();
        for (PhoneNumber number : numbers) {
            number.setDropboxEnabled(true);
        }
        // Saves the whole list in one call after every number's flag is set.
        numbersTransaction.save(numbers, true);
    }

    public void updateDropboxSyncStatus() {
        // Throws if resourceLiveData holds no value yet; a value with null data is skipped without
        // saving.
        List<PhoneNumber> numbers = (List<PhoneNumber>) resourceLiveData.getValue().getData();
        if (numbers != null) {
            for (PhoneNumber number : numbers) {
                if (number.getDropboxEnabled()) {
                    // Numbers with Dropbox disabled keep their current status.
                    number.setDropboxSyncStatus(syncStatus);
                }
            }
            numberSettingsRepository.saveNumbersLocal(numbers);
        }
    }

    public void setSyncStatus(String status) {
        this.syncStatus = status;
    }

    public void syncAllToDropbox() {
        // The repository gets the LiveData itself and reports sync progress by writing into it.
        numberSettingsRepository.dropboxSyncAll(dropboxSyncLiveData);
    }
}
