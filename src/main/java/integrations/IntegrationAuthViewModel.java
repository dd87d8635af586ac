/*
 * Turns a submitted key and secret into a save request. submitAuthentication stores the pair in
 * resultLiveData, and the LiveData returned by getResource runs the repository save each time a
 * new pair arrives.
 */
package integrations;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.alleren.base.repository.integrations.IntegrationAuthenticationParams;
import com.alleren.base.repository.integrations.IntegrationsAuthenticationRepository;

public class IntegrationAuthViewModel extends ViewModel {

    protected final MutableLiveData<IntegrationAuthenticationParams> resultLiveData = new MutableLiveData();

    private IntegrationsAuthenticationRepository repository;

    public IntegrationAuthViewModel(IntegrationsAuthenticationRepository repository) {
        this.repository = repository;
    }

    private LiveData saveAuthentication(IntegrationAuthenticationParams params) {
        return repository.saveIntegrationAuthentication(params);
    }

    public void submitAuthentication(String key, String secret) {
        // setValue must be called on the main thread.
        resultLiveData.setValue(new IntegrationAuthenticationParams(key, secret));
    }

    public LiveData getResource() {
        // Each call returns a new switchMap chain over the same resultLiveData. When new params
        // arrive, switchMap stops forwarding the previous save's LiveData and follows the new one.
        return Transformations.switchMap(resultLiveData, params -> saveAuthentication(params));
    }
}
