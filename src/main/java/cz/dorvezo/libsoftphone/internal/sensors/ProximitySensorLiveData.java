/*
 * Exposes the device's default proximity sensor as observable covered/not-covered states. The
 * sensor listener is registered only while the LiveData has active observers and is removed when
 * the last one goes away. Each accepted reading is turned into a SensorsService.ProximityState and
 * published with postValue, which LiveData allows from any thread.
 */
package cz.dorvezo.libsoftphone.internal.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.lifecycle.LiveData;

import cz.dorvezo.ali.Log;

public class ProximitySensorLiveData extends LiveData {
	private static final Log LOG = new Log(ProximitySensorLiveData.class);

	private final Sensor mSensor;
	private final SensorManager mSensorManager;
	private final SensorEventListener mProximitySensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			// Only readings with high accuracy are taken into account
			if(event.accuracy <= SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM || event.values.length == 0) {
				return;
			}

			// A distance below the sensor's maximum range counts as covered; a reading at the
			// maximum range means not covered.
			if(event.values[0] < event.sensor.getMaximumRange()) {
				LOG.info("Proximity sensor covered");
				// Example: a reading of 0 on a sensor whose maximum range is 5 posts Covered, and
				// a reading of 5 posts NotCovered.
				postValue(SensorsService.ProximityState.Covered);
			} else {
				LOG.info("Proximity sensor not covered");
				postValue(SensorsService.ProximityState.NotCovered);
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public ProximitySensorLiveData(SensorManager sensorManager) {
		mSensorManager = sensorManager;
		mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	}

	@Override
	protected void onActive() {
		LOG.info("Proximity sensor listener attached");
		// SENSOR_DELAY_FASTEST requests readings as often as the hardware delivers them, so a
		// change of the covered state is reported with the least delay.
		mSensorManager.registerListener(mProximitySensorListener, mSensor,
				SensorManager.SENSOR_DELAY_FASTEST);
	}

	@Override
	protected void onInactive() {
		LOG.info("Proximity sensor listener detached");
		// Unregistering when inactive stops sensor delivery while nobody observes the value.
		mSensorManager.unregisterListener(mProximitySensorListener, mSensor);
	}
}
