/*
 * Turns accelerometer or gravity readings, plus magnetic-field readings, into a device orientation
 * quaternion that follows the current screen rotation, and hands it to the render thread. The
 * constructor hooks the activity's pause, resume and destroy events. Start and Stop set the
 * enabled flag, so those hooks re-register or drop the listeners only while tracking is on. Each
 * sensor event updates the cached vectors, rebuilds the rotation matrix, converts it to four
 * components and posts an OrientationUpdateRunnable.
 */
package com.galvarex;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class MabSensors implements SensorEventListener{
	/**
	 * Set by Start and cleared by Stop. The pause, resume and destroy hooks consult it so that a
	 * stopped tracker is not re-registered on resume.
	 */
	private boolean enabled = false;
	float R[] = new float[16];
	float I[] = new float[16];
	private float rotation[] = new float[16];
	float orientation[] = new float[4];
	private float magnetic[] = new float[3];
	private float gravity[] = new float[3];
	/**
	 * Becomes true on the first gravity event and never goes back to false. From then on, Attach
	 * skips the accelerometer because the gravity sensor replaces it.
	 */
	private boolean use_gravity = false;
	private Display display = null;
	
	private SensorManager sensor_manager;
	/**
	 * Handle supplied at construction and passed back to the native side. Destroy zeroes it before
	 * unhooking.
	 */
	long thiz;
	final native void nativeUpdateOrientation(long thiz, float w, float x, float y, float z);
	
	public MabSensors(long ptr) {
		thiz = ptr;
		sensor_manager = (SensorManager) MabActivity.getInstance().getSystemService(Context.SENSOR_SERVICE);
		display = ((WindowManager)MabActivity.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		MabActivity.OnPause.add(this, "onPause");
		MabActivity.OnResume.add(this, "onResume");
		MabActivity.OnDestroy.add(this, "onDestroy");
	}
	
	/**
	 * Clears the handle, removes the lifecycle hooks so they stop firing for this object, then
	 * calls Stop to unregister every listener.
	 */
	void Destroy() {
		thiz = 0;
		MabActivity.OnPause.remove(this, "onPause");
		MabActivity.OnResume.remove(this, "onResume");
		MabActivity.OnDestroy.remove(this, "onDestroy");
		Stop();
	}
	
	public void Start() {
		enabled = true;
		Attach();
	}
	
	public void Stop() {
		Detach();
		enabled = false;
	}
	
	public void SetMotionUpdateFrequency(float freq) {
	}
	
	/**
	 * The gravity sensor is always registered. When it reports, onSensorChanged unregisters the
	 * accelerometer, so only one source feeds the gravity array.
	 */
	private void Attach() {
		if(use_gravity == false) {
			sensor_manager.registerListener(this, sensor_manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
		sensor_manager.registerListener(this, sensor_manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
		sensor_manager.registerListener(this, sensor_manager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_GAME);
	}
	private void Detach() {
		sensor_manager.unregisterListener(this);
	}
	public void onDestroy() {
		if(enabled) Detach();
	}
	public void onPause() {
		if(enabled) Detach();
	}
	public void onResume() {
		if(enabled) Attach();
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			System.arraycopy(event.values, 0, magnetic, 0, 3);
		}
		// The first gravity event switches the source permanently. Accelerometer events that were
		// already queued are ignored by the use_gravity check below.
		if(event.sensor.getType() == Sensor.TYPE_GRAVITY) {
			if(use_gravity == false) {
				use_gravity = true;
				sensor_manager.unregisterListener(this, sensor_manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
			}
			System.arraycopy(event.values, 0, gravity, 0, 3);
		}
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && use_gravity == false) {
			System.arraycopy(event.values, 0, gravity, 0, 3);
		}
		
		// Until both the gravity and magnetic arrays hold readings, this call fails and nothing is
		// posted.
		if(SensorManager.getRotationMatrix(R, I, gravity, magnetic)) {
			// Remaps the device axes to the screen axes. For example, at ROTATION_90 the device Y
			// axis becomes X and minus X becomes Y.
			switch(display.getRotation()) {
				case Surface.ROTATION_90:
					SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, rotation); // 90
					break;
				case Surface.ROTATION_180:
					SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, rotation); //180
					break;
				case Surface.ROTATION_270:
					SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, rotation); //270
					break;
				default:
					SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_X, SensorManager.AXIS_Y, rotation); // normal
			}
			
			// These are the squared quaternion components w, x, y and z taken from the matrix
			// diagonal. For the identity matrix, w gives (1+1+1+1)*0.25 = 1 and the others give
			// (1-1-1+1)*0.25 = 0, so the result is (1, 0, 0, 0).
			orientation[0] = ((rotation[0]+rotation[5]+rotation[10]+1.0f)*0.25f);
			orientation[1] = ((rotation[0]-rotation[5]-rotation[10]+1.0f)*0.25f);
			orientation[2] = ((-rotation[0]+rotation[5]-rotation[10]+1.0f)*0.25f);
			orientation[3] = ((-rotation[0]-rotation[5]+rotation[10]+1.0f)*0.25f);
			
			// Rounding can make a value slightly negative. It is clamped to zero so the square
			// root does not yield NaN.
			if(orientation[0] < 0.0f) orientation[0] = 0;
			if(orientation[1] < 0.0f) orientation[1] = 0;
			if(orientation[2] < 0.0f) orientation[2] = 0;
			if(orientation[3] < 0.0f) orientation[3] = 0;
	
			orientation[0] = (float)Math.sqrt(orientation[0]);
			orientation[1] = (float)Math.sqrt(orientation[1]);
			orientation[2] = (float)Math.sqrt(orientation[2]);
			orientation[3] = (float)Math.sqrt(orientation[3]);
			
			// The largest component keeps a positive sign. Each other component takes its sign
			// from an off-diagonal difference or sum of the row-major matrix. For example, when w
			// is largest, x takes the sign of rotation[9]-rotation[6], which is R21-R12.
			if((orientation[0] >= orientation[1]) && (orientation[0] >= orientation[2]) && (orientation[0] >= orientation[3]))
			{
				orientation[1] *= sign(rotation[9]-rotation[6]);
				orientation[2] *= sign(rotation[2]-rotation[8]);
				orientation[3] *= sign(rotation[4]-rotation[1]);
			}
			else if((orientation[1] >= orientation[0]) && (orientation[1] >= orientation[2]) && (orientation[1] >= orientation[3]))
			{
				orientation[0] *= sign(rotation[9]-rotation[6]);
				orientation[2] *= sign(rotation[4]+rotation[1]);
				orientation[3] *= sign(rotation[2]+rotation[8]);
			}
			else if((orientation[2] >= orientation[0]) && (orientation[2] >= orientation[1]) && (orientation[2] >= orientation[3]))
			{
				orientation[0] *= sign(rotation[2]-rotation[8]);
				orientation[1] *= sign(rotation[4]+rotation[1]);
				orientation[3] *= sign(rotation[9]+rotation[6]);
			}
			else if((orientation[3] >= orientation[0]) && (orientation[3] >= orientation[1]) && (orientation[3] >= orientation[2]))
			{
				orientation[0] *= sign(rotation[4]-rotation[1]);
				orientation[1] *= sign(rotation[8]+rotation[2]);
				orientation[2] *= sign(rotation[9]+rotation[6]);
			}
						
			// Posts a new runnable for every successful event, so the render thread receives
			// updates at sensor rate.
			MabActivity.getInstance().runOnRenderThread(new OrientationUpdateRunnable(this));
		}
	}
	
	/**
	 * Treats zero as positive, so a component is never multiplied by zero.
	 */
	private float sign(float v) {
		return (v < 0.0f) ? -1.0f : 1.0f;
	}
}
