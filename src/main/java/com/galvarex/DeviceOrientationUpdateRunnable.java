/*
 * Sends the orientation's last stored yaw, pitch and roll to native code with its thiz; the values
 * are read when run, not when built.
 */
package com.galvarex;

final class DeviceOrientationUpdateRunnable implements Runnable
{
    private DeviceOrientation orientation;

    DeviceOrientationUpdateRunnable(DeviceOrientation orientation) {
        this.orientation = orientation;
    }
    
    public final void run()
    {
        orientation.nativeUpdateOrientation(orientation.thiz, orientation.m_lastYaw, orientation.m_lastPitch, orientation.m_lastRoll);
    }
}
