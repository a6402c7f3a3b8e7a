/*
 * Turns accelerometer or gravity readings and magnetometer readings into smoothed yaw, pitch and
 * roll, and passes them on through the render thread. onSensorChanged routes each event to a
 * handler that caches the latest vector. Once an acceleration vector exists, each magnetometer
 * event runs computeOrientation, which builds a rotation matrix, remaps it for the display
 * rotation, low-pass filters the angles into m_lastYaw, m_lastPitch and m_lastRoll, and posts a
 * DeviceOrientationUpdateRunnable. The constructor hooks the activity's pause, resume and destroy
 * events, and Destroy unhooks them. enabled records whether listening was requested, so onResume
 * can restore it.
 */
package com.galvarex;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

public class DeviceOrientation implements SensorEventListener {
    final static float ALPHA = 0.2f; // low-pass filter factor
    final static float EPSILON = 0.05f;

    SensorManager m_sensorManager;
    boolean enabled;
    /**
     * Set true by the first gravity event and never reset, after which accelerometer events are
     * ignored and only gravity feeds m_lastAccels.
     */
    boolean m_useGravity;
    private MabActivity activity;
    /**
     * Display rotation read in registerListeners; it selects the remapping in computeOrientation
     * and is refreshed only when listeners are registered again.
     */
    private int rotation;
    /**
     * Sixteen entries, so getRotationMatrix fills it in 4x4 form.
     */
    private float[] m_rotationMatrix;
    /**
     * Remapped matrix for rotated displays; the ROTATION_0 case does not use it.
     */
    private float[] m_finalRotationMatrix;
    /**
     * getOrientation writes azimuth, pitch and roll in radians to the first three slots, and slot
     * 2 is then overwritten by a matrix element; the fourth slot is not written here.
     */
    private float[] m_orientation;
    /**
     * Filtered angles, which also serve as the previous values for the next lowPass step; ori
     * overwrites them without filtering.
     */
    float m_lastPitch;
    float m_lastYaw;
    float m_lastRoll;

    /**
     * Value given to the constructor and passed back to native code; Destroy sets it to 0.
     */
    long thiz;
    float[] m_lastAccels;
    float[] m_lastMagFields;

    /**
     * MabActivity must already have an instance, because the sensor service is fetched from it.
     * Sensors are not registered here; registerListeners starts them.
     */
    public DeviceOrientation(long ptr) {
    	enabled	= false;
        m_useGravity = false;
        thiz = ptr;        
        rotation = 0;
        m_rotationMatrix = new float[16];
        m_finalRotationMatrix = new float[16];
        m_orientation = new float[4];
        m_lastPitch = 0;
        m_lastYaw = 0;
        m_lastRoll = 0;
        activity=MabActivity.getInstance();            
        m_sensorManager=(SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
        MabActivity.OnPause.add(this,"onPause");
        MabActivity.OnResume.add(this,"onResume");
        MabActivity.OnDestroy.add(this,"onDestroy");
    }

    /**
     * Clears the handle, removes the lifecycle hooks added in the constructor and stops the
     * sensors, leaving enabled false.
     */
    void Destroy() {
    	thiz =0;
    	MabActivity.OnPause.remove(this,"onPause");
        MabActivity.OnResume.remove(this,"onResume");
        MabActivity.OnDestroy.remove(this,"onDestroy");
        unregisterListeners();

    }


     /**
      * Registers the magnetometer, accelerometer and gravity sensors at game rate with this object
      * as listener, and re-reads the display rotation each time.
      */
     public void registerListeners() {
        enabled = true;
        rotation = ((WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        m_sensorManager.registerListener(this, m_sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),SensorManager.SENSOR_DELAY_GAME); 
        
        m_sensorManager.registerListener(this, m_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_GAME); 
        m_sensorManager.registerListener(this, m_sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY),SensorManager.SENSOR_DELAY_GAME); 
    }

     public void unregisterListeners() {
         m_sensorManager.unregisterListener(this);
         enabled = false;
     }

     /**
      * Unlike unregisterListeners, this leaves enabled unchanged.
      */
     public void onDestroy() {
    	 m_sensorManager.unregisterListener(this);
     }
    
     /**
      * Stops sensor delivery while paused but keeps enabled, so onResume can register again and
      * re-read the display rotation.
      */
     public void onPause() {
         m_sensorManager.unregisterListener(this);
     }

     public void onResume() {
         if(enabled)
        	 
         registerListeners();    	 
     }
     
     /**
      * Implemented in native code; it receives the handle and the three angles.
      */
     final native void nativeUpdateOrientation(long native_input, float yaw, float pitch, float roll);

 	@Override
 	public void onAccuracyChanged(Sensor sensor, int accuracy) {
 	}
 	
    /**
     * Routes by sensor type; TYPE_ORIENTATION is handled here, but registerListeners does not
     * register it.
     */
    @Override
    public void onSensorChanged(SensorEvent evt) {
        if(evt.sensor.getType()==Sensor.TYPE_ACCELEROMETER)
            accel(evt);
        if(evt.sensor.getType()==Sensor.TYPE_MAGNETIC_FIELD)
            mag(evt);
        if(evt.sensor.getType()==Sensor.TYPE_ORIENTATION)
            ori(evt);
        if(evt.sensor.getType()==Sensor.TYPE_GRAVITY)
            grav(evt);
    }

   /**
    * Caches the acceleration vector only until gravity has been seen. It never triggers a
    * computation, so updates follow the magnetometer's rate.
    */
   private void accel(SensorEvent evt) {
       if(!m_useGravity) {
           if(m_lastAccels == null)
               m_lastAccels = new float[3];
           System.arraycopy(evt.values,0,m_lastAccels,0,3);
       }
   }

  private void mag(SensorEvent evt) {
      if(m_lastMagFields == null)
          m_lastMagFields = new float[3];
      System.arraycopy(evt.values,0,m_lastMagFields,0,3);

        // Nothing is computed until an acceleration or gravity vector has arrived.
        if(m_lastAccels != null) {
            computeOrientation();
        }
    }


   /**
    * Takes the angles straight from the event, scales each by the same constant with no filtering,
    * and posts an update at once.
    */
   private void ori(SensorEvent evt) {
       m_lastYaw=evt.values[0]*0.01745328f;
       m_lastPitch=evt.values[1]*0.01745328f;
       m_lastRoll=evt.values[2]*0.01745328f;
       activity.runOnRenderThread(new DeviceOrientationUpdateRunnable(this));
   }

   private void grav(SensorEvent evt) {
       m_useGravity = true;
       if(m_lastAccels == null)
           m_lastAccels = new float[3];
       System.arraycopy(evt.values,0,m_lastAccels,0,3);
   }

   
    /**
     * Exponential smoothing that moves last a fraction ALPHA of the way toward current. For
     * example, last 0.0 and current 1.0 give 0.2, and a second reading of 1.0 gives 0.36.
     */
    private float lowPass( float current, float last )
    {
      return last + ALPHA * (current - last);
    }
    
    /**
     * getRotationMatrix returns false when the two vectors cannot give a matrix, for example in
     * free fall; the angles then stay as they were and nothing is posted.
     */
    private void computeOrientation() {
        if (SensorManager.getRotationMatrix(m_rotationMatrix, null,m_lastAccels, m_lastMagFields)) {
        	
        	// rotation holds the Display rotation (90, 180 or 270 degrees are remapped).
        	// Remapping keeps the angles relative to the screen; ROTATION_0 uses the raw matrix.
        	switch(rotation)
        	{
        	// Each rotated case remaps into m_finalRotationMatrix and reads the angles from it,
        	// and slot 2 is replaced by element 8 of that same matrix.
        	case Surface.ROTATION_90:
	            SensorManager.remapCoordinateSystem(  
	            		m_rotationMatrix,  
	            		SensorManager.AXIS_Y,  
	            		SensorManager.AXIS_MINUS_X,  
	            		m_finalRotationMatrix  
	            		);  
	            SensorManager.getOrientation(m_finalRotationMatrix, m_orientation);
	            m_orientation[2]=m_finalRotationMatrix[8];
	            break;
        	case Surface.ROTATION_180:
	            SensorManager.remapCoordinateSystem(  
	            		m_rotationMatrix,  
	            		SensorManager.AXIS_MINUS_X,  
	            		SensorManager.AXIS_MINUS_Y,  
	            		m_finalRotationMatrix  
	            		);  
	            SensorManager.getOrientation(m_finalRotationMatrix, m_orientation);
	            m_orientation[2]=m_finalRotationMatrix[8];
	           
	        	break;
        	case Surface.ROTATION_270:
	            SensorManager.remapCoordinateSystem(  
	            		m_rotationMatrix,  
	            		SensorManager.AXIS_MINUS_Y,  
	            		SensorManager.AXIS_X,  
	            		m_finalRotationMatrix  
	            		);  
	            SensorManager.getOrientation(m_finalRotationMatrix, m_orientation);
	            m_orientation[2]=m_finalRotationMatrix[8];
        		break;
        	default:
	            SensorManager.getOrientation(m_rotationMatrix, m_orientation);
	            m_orientation[2]=m_rotationMatrix[8];
	            break;
        	}
            
            // The previous outputs are kept so that each angle is filtered against its own last
            // value.
            float yaw 	= m_lastYaw;
            float pitch = m_lastPitch;
            float roll	= m_lastRoll;
            
            m_lastYaw		= lowPass(m_orientation[0],yaw);
            m_lastPitch		= lowPass(m_orientation[1],pitch);
            m_lastRoll		= lowPass(m_orientation[2],roll);
            
            // Posts to the render thread with this object, so the runnable sees the fields as they
            // are when it runs.
            activity.runOnRenderThread(new DeviceOrientationUpdateRunnable(this));
        }
    }



}
