package com.galvarex;

/**
 * Sends yaw, pitch and roll as stored when run, not when queued.
 */
final class OrientationUpdateTask implements Runnable
{
	private DeviceOrientation	orientation;

	OrientationUpdateTask(DeviceOrientation orientation)
	{
        this.orientation = orientation;
    }

	public final void run()
	{
		orientation.nativeUpdateOrientation(orientation.thiz, orientation.m_lastYaw, orientation.m_lastPitch, orientation.m_lastRoll);
	}
}
