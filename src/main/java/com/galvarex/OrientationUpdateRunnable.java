/*
 * Passes the MabSensors handle and its four orientation values to native code. The fields are read
 * when the runnable runs, not when it is created, so the values current at that moment are sent.
 */
package com.galvarex;

final class OrientationUpdateRunnable implements Runnable
{
    private MabSensors sensors;

    OrientationUpdateRunnable(MabSensors sensors) 
    {
        this.sensors = sensors;
    }
    @Override
    public final void run() 
    {
        sensors.nativeUpdateOrientation(sensors.thiz,  sensors.orientation[0], sensors.orientation[1], sensors.orientation[2], sensors.orientation[3]);
    }
}
