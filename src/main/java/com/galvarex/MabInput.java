/*
 * Turns each Android touch event into lists of move, down, up and cancel samples with times in
 * seconds, then posts one task to the render thread that hands them to the native touch functions.
 * The lists are filled on the calling thread and captured by the task, which sends all moves
 * first, then downs, ups and cancels. The event is always reported as consumed.
 */
package com.galvarex;

import android.view.MotionEvent;

import java.util.ArrayList;

public class MabInput
{
	/**
	 * Copies one pointer sample out of the MotionEvent; id is the pointer id, which stays stable
	 * for a finger across events, not its index.
	 */
	public class Touch
	{
		public final int id;
		public final float x;
		public final float y;
		public final double time;
		
		public Touch(int new_id, float new_x, float new_y, double new_time)
		{
			id = new_id;
			x = new_x;
			y = new_y;
			time = new_time;
		}
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		// Build a lists of touch events to pass into the game code
		final ArrayList move_events = new ArrayList();
		final ArrayList down_events = new ArrayList();
		final ArrayList up_events = new ArrayList();
		final ArrayList cancel_events = new ArrayList();
		
		int action = event.getActionMasked();
		int pointer_count = event.getPointerCount();
		// Event time is in milliseconds of uptime, so 1500 ms becomes 1.5.
		double event_time = event.getEventTime() / 1000.0;

		if(action == MotionEvent.ACTION_MOVE)
		{
	        // within one event historical data is stored between previous event(s) and the current event
	        int hist_count = event.getHistorySize(); 
	        // A move event batches older samples; with 3 history entries and 2 pointers this loop
	        // adds 6 touches, oldest first, before the 2 current ones, 8 in all.
	        for (int hist_idx=0; hist_idx<hist_count; hist_idx++)
	        {
	            double hist_time = event.getHistoricalEventTime(hist_idx) / 1000.0;
		        for(int i=0; i<pointer_count; i++)
		        {
		        	int pointer_id = event.getPointerId(i);
		        	float px = event.getHistoricalX(i, hist_idx);
		        	float py = event.getHistoricalY(i, hist_idx);
		        	Touch touch = new Touch(pointer_id, px, py, hist_time);
		        	move_events.add(touch);
		        }
	        }
	        // also add the current position, after the older historical samples
			for(int i=0; i<pointer_count; i++)
			{
				int pointer_id = event.getPointerId(i);
				float lx = event.getX(i);
				float ly = event.getY(i);
				Touch touch = new Touch(pointer_id, lx, ly, event_time);
				move_events.add(touch);
			}
		}
		else
		{
			// For the down, up and cancel cases only the pointer at the action index is reported;
			// any other action leaves every list empty, though the task is still posted.
			int pointer_index = event.getActionIndex();
			switch(action)
			{
			case MotionEvent.ACTION_DOWN:
		    case MotionEvent.ACTION_POINTER_DOWN:
				down_events.add(new Touch(event.getPointerId(pointer_index), event.getX(pointer_index), event.getY(pointer_index), event_time));
				break;
			case MotionEvent.ACTION_UP:
		    case MotionEvent.ACTION_POINTER_UP:
				up_events.add(new Touch(event.getPointerId(pointer_index), event.getX(pointer_index), event.getY(pointer_index), event_time));
				break;
			case MotionEvent.ACTION_CANCEL:
				cancel_events.add(new Touch(event.getPointerId(pointer_index), event.getX(pointer_index), event.getY(pointer_index), event_time));
				break;
			}
		}

		// Passes the collected touches to the native code on the render thread
        MabActivity.getInstance().runOnRenderThread(new Runnable()
        {
        	@Override
        	public void run()
        	{
        		// Samples are sent grouped by type in list order, so one event's samples keep the
        		// order they were collected in.
        		for(Object touch_object:move_events)
        		{
        			Touch touch = (Touch)touch_object;
        			nativeTouchMove(touch.id, touch.x, touch.y, touch.time);
        		}
        		for(Object touch_object:down_events)
        		{
        			Touch touch = (Touch)touch_object;
        			nativeTouchDown(touch.id, touch.x, touch.y, touch.time);
        		}
        		for(Object touch_object:up_events)
        		{
        			Touch touch = (Touch)touch_object;
        			nativeTouchUp(touch.id, touch.x, touch.y, touch.time);
        		}
        		for(Object touch_object:cancel_events)
        		{
        			Touch touch = (Touch)touch_object;
        			nativeTouchCancel(touch.id, touch.x, touch.y, touch.time);
        		}
        	}
        });
        
		return(true);
	}

	/**
	 * Implemented in native code; each receives the pointer id, position and time in seconds.
	 */
	public static native void nativeTouchMove(int id, float x, float y, double time);
	public static native void nativeTouchDown(int id, float x, float y, double time);
	public static native void nativeTouchUp(int id, float x, float y, double time);
	public static native void nativeTouchCancel(int id, float x, float y, double time);
}
