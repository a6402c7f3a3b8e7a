/*
 * Feeds fixed accelerometer and magnetic readings through the shadow sensor manager to MabSensors
 * and DeviceOrientation. It checks the orientation each reports to the engine and how their
 * listeners follow the activity's pause and resume. The fields build the activity, add both
 * sensors to its sensor manager and open an EngineLog before each test.
 */
package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.galvarex.fkf2.play.FKF2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The device lies flat with its top to the east. */
@RunWith(RobolectricTestRunner.class)
public class CoreSensorsTest
{
	private final ActivityController<FKF2Activity> controller = Robolectric.buildActivity(FKF2Activity.class).setup();
	private final ShadowSensorManager sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
	private final Sensor accelerometer = add(Sensor.TYPE_ACCELEROMETER);
	private final Sensor magnetic = add(Sensor.TYPE_MAGNETIC_FIELD);
	private final EngineLog engine = new EngineLog();

	private Sensor add(int type)
	{
		Sensor sensor = ShadowSensor.newInstance(type);
		sensors.addSensor(sensor);
		return sensor;
	}

	private void feed()
	{
		// Gravity of 9.81 along +z and a field of -20 on x and -40 on z give the pose the class
		// comment describes.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0f, 0f, 9.81f }).build(), accelerometer);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[] { -20f, 0f, -40f }).build(), magnetic);
	}

	/** The pause, resume and destroy the engine's sensor object follows. */
	private void lifecycle(SensorEventListener listener, boolean attached)
	{
		// Pause must always detach the listener; resume reattaches it only while the object is
		// started and not destroyed.
		controller.pause();
		assertFalse(sensors.hasListener(listener));
		controller.resume();
		assertEquals(attached, sensors.hasListener(listener));
	}

	@After
	public void finish()
	{
		controller.pause().stop().destroy();
	}

	@Test
	public void mabSensorsSendTheRotationAsAQuaternion()
	{
		MabSensors quaternion = new MabSensors(42);
		quaternion.Start();
		feed();
		// Handle 42 is the first argument, and the four quaternion components follow it.
		engine.await("MabSensors.nativeUpdateOrientation(42, 0.707107, 0, 0, -0.707107)");

		lifecycle(quaternion, true);
		// Stop detaches at once; after Destroy, even an earlier Start does not let resume reattach
		// the listener.
		quaternion.Stop();
		assertFalse(sensors.hasListener(quaternion));
		lifecycle(quaternion, false);
		quaternion.Start();
		quaternion.Destroy();
		lifecycle(quaternion, false);
	}

	@Test
	public void deviceOrientationSendsFilteredYawPitchRoll()
	{
		DeviceOrientation angles = new DeviceOrientation(7);
		angles.registerListeners();
		feed();
		engine.await("DeviceOrientation.nativeUpdateOrientation(7, 0.314159, 0, 0)");
		feed();
		// Identical input gives a larger yaw on the second update, so each value moves partway
		// toward the target rather than jumping to it.
		engine.await("DeviceOrientation.nativeUpdateOrientation(7, 0.565487, 0, 0)");

		lifecycle(angles, true);
		angles.unregisterListeners();
		lifecycle(angles, false);
		angles.registerListeners();
		angles.Destroy();
		lifecycle(angles, false);
	}
}
