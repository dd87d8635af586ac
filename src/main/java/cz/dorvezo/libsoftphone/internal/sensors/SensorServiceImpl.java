/*
 * Service that builds the proximity LiveData from the system SensorManager and hands out views of
 * it that only emit when the state actually changes. acquireDependencies must run before
 * getProximityState, because the LiveData field is null until then.
 */
package cz.dorvezo.libsoftphone.internal.sensors;

import android.hardware.SensorManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.libsoftphone.support.SDKServices;

import java.util.Objects;

public class SensorServiceImpl extends ServiceImpl<SDKServices.Service> implements SensorsService {
	private LiveData<ProximityState> mProximityStateMutableLiveData;

	@Override
	public void acquireDependencies(ServiceResolver<SDKServices.Service> resolver) {
		// requireNonNull makes a missing SensorManager fail here, at dependency setup, instead of
		// later inside the LiveData.
		mProximityStateMutableLiveData = new ProximitySensorLiveData(
				Objects.requireNonNull(ContextCompat.getSystemService(this, SensorManager.class)));
	}

	@Override
	public LiveData<ProximityState> getProximityState() {
		// Each call wraps the shared source in a new distinctUntilChanged LiveData, so a run of
		// identical readings (Covered, Covered) reaches observers only once.
		return Transformations.distinctUntilChanged(mProximityStateMutableLiveData);
	}
}
