/*
 * Holds the blocked-numbers screen state. On construction it reads every blocked number from the
 * database on the disk executor, pairs each one with a contact lookup, and posts the list as a
 * success resource. Block and unblock requests are pushed into trigger LiveData fields. Each
 * trigger is switch-mapped to a repository LiveData, so the repository call runs once the matching
 * result LiveData has an observer, and runs again for each new trigger value. The trigger setters
 * use setValue, so they must be called on the main thread.
 */
package app.blocking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.repository.BlockedNumberVO;
import com.alleren.base.repository.BlockedNumbersResource;
import com.alleren.base.repository.contacts.Contact;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.entities.BlockedNumber;
import com.alleren.base.repository.settings.NumberSettingsRepository;

import app.analytics3.AppExecutors;

import java.util.ArrayList;
import java.util.List;

public class BlockedNumbersViewModel extends ResourceViewModel {

    /**
     * Raw-typed holder for the loaded list. It is written only from the disk executor through
     * postValue and exposed through getResource.
     */
    private MutableLiveData resourceLiveData = new MutableLiveData();

    private LiveData<?> unblockNumbersLiveData;
    /**
     * Set to null to request the repository call that takes no list; it drives
     * unblockNumbersLiveData.
     */
    private MutableLiveData<Void> unblockNumbersTrigger = new MutableLiveData<>();

    private LiveData<?> unblockSelectedNumbersLiveData;
    /**
     * Carries the chosen numbers for unblockSelectedNumbersLiveData; a new list replaces the
     * previous request.
     */
    private MutableLiveData<List<String>> unblockSelectedNumbersTrigger = new MutableLiveData<>();
    private MutableLiveData<String> blockNumberTrigger = new MutableLiveData<>();
    private LiveData<?> blockNumberLiveData;

    private final ContactsManager contactsManager;
    private final DaoSession daoSession;
    private BlockedNumbersDBTransaction transaction;
    private final AppExecutors appExecutors;

    // Loads blocked numbers, maps them to VOs and forwards block/unblock requests to the repository
    public BlockedNumbersViewModel(NumberSettingsRepository numberSettingsRepository, BlockedNumbersDBTransaction blockedNumbersDBTransaction, AppExecutors appExecutors, DaoSession daoSession, ContactsManager contactsManager) {
        this.appExecutors = appExecutors;
        this.daoSession = daoSession;
        this.contactsManager = contactsManager;

        transaction = blockedNumbersDBTransaction;
        // get blocked numbers from the DB and transform to VOs

        loadBlockedNumbersAsync();
        initializeResource(resourceLiveData);


        // listen for triggers and return the data for it
        unblockNumbersLiveData = Transformations.switchMap(unblockNumbersTrigger, (Void aVoid) -> {
            return numberSettingsRepository.unblockNumbersLiveData();
        });

        unblockSelectedNumbersLiveData = Transformations.switchMap(unblockSelectedNumbersTrigger, (List<String> blockedNumbers) -> {
            return numberSettingsRepository.unblockSelectedNumbersLiveData(blockedNumbers);
        });

        blockNumberLiveData = Transformations.switchMap(blockNumberTrigger, (String number) -> {
            return numberSettingsRepository.blockNumberLiveData(number);
        });

    }

    /**
     * Appends one VO per row returned by findAll, in that order, pairing each row with the contact
     * found for its number. The caller runs it inside a transaction.
     */
    private void collectBlockedNumbers(List<BlockedNumberVO> list) {
        for (BlockedNumber blockedNumber : transaction.findAll()) {
            Contact contact = contactsManager.findContact(blockedNumber.getNumber());
            list.add(new BlockedNumberVO(contact, blockedNumber));
        }
    }

    private void loadBlockedNumbers() {
        BlockedNumbersResource resource = new BlockedNumbersResource();
        List<BlockedNumberVO> blockedNumbers = new ArrayList<>();
        // The list is filled inside runInTx, so all reads happen in one database transaction. The
        // posted value is created only after runInTx returns.
        daoSession.runInTx(() -> collectBlockedNumbers(blockedNumbers));
        // Uses postValue because this runs on the disk executor thread. An empty table posts a
        // success with an empty list.
        resourceLiveData.postValue(resource.success(blockedNumbers));

    }

    public void blockNumber(String number) {
        blockNumberTrigger.setValue(number);
    }

    public LiveData getBlockNumberLiveData() {
        return blockNumberLiveData;
    }

    public LiveData getUnblockNumbersLiveData() {
        return unblockNumbersLiveData;
    }

    public LiveData getUnblockSelectedNumbersLiveData() {
        return unblockSelectedNumbersLiveData;
    }

    public void loadBlockedNumbersAsync() {
        // Can be called again to reload; each call queues a new read and posts a new resource.
        appExecutors.getDiskExecutor().execute(() -> loadBlockedNumbers());
    }

    public void unblockSelectedNumbers(List<String> selectedNumbers) {
        // A non-null list, even an empty one, goes to the selected-numbers path. Null switches to
        // the repository call that takes no list.
        if (selectedNumbers != null) {
            unblockSelectedNumbersTrigger.setValue(selectedNumbers);
        } else {
            unblockNumbersTrigger.setValue(null);
        }
    }

    @Override
    public LiveData getResource() {
        return resourceLiveData;
    }

}
