package com.quasator.prank.ultimate;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Counts shakes of the accelerometer and calls OnShakeListener.onShake() each time the count
 * reaches the given number of shakes.
 */
public class ShakeListener implements SensorEventListener {

	public interface OnShakeListener {
		public void onShake();
	}

	/** m/s² left once gravity is taken out, as in broken.clearOnShake. */
	private static final float SHAKE_THRESHOLD = 22;
	/** Nanoseconds between two counted shakes, so one shake spanning several samples counts once. */
	private static final long SHAKE_GAP = 400000000L;

	private final SensorManager mSensorMgr;
	private final int mShakes;
	private OnShakeListener mListener;
	private int mCount;
	/** Timestamp of the last counted shake; the first shake is always far enough from it. */
	private long mLastShake = -SHAKE_GAP - 1;
	private float x, y, z;

	public ShakeListener(Context context, int shakes) {
		mShakes = shakes;
		mSensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mSensorMgr.registerListener(this,
				mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	/** null stops listening to the accelerometer. */
	public void setOnShakeListener(OnShakeListener listener) {
		mListener = listener;
		if (listener == null) {
			mSensorMgr.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// low-pass filter estimates gravity; the offset is the remaining acceleration
		x = x * 0.9f + event.values[0] * 0.1f;
		y = y * 0.9f + event.values[1] * 0.1f;
		z = z * 0.9f + event.values[2] * 0.1f;
		float dx = event.values[0] - x, dy = event.values[1] - y, dz = event.values[2] - z;
		if (Math.sqrt(dx * dx + dy * dy + dz * dz) < SHAKE_THRESHOLD
				|| event.timestamp - mLastShake <= SHAKE_GAP) {
			return;
		}
		mLastShake = event.timestamp;
		if (++mCount >= mShakes) {
			mCount = 0;
			if (mListener != null) {
				mListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
