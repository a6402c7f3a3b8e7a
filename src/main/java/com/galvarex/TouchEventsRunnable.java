/*
 * Replays one batch of touch events into native code on the thread that runs it.
 */
package com.galvarex;

import java.util.ArrayList;

final class TouchEventsRunnable implements Runnable
{
	private ArrayList<MabInput.Touch> downTouches;
	private ArrayList<MabInput.Touch> moveTouches;
	private ArrayList<MabInput.Touch> upTouches;
	private ArrayList<MabInput.Touch> cancelTouches;
	
	/**
	 * The lists are kept as passed, not copied, and none may be null. Note the argument order:
	 * moves come first, then downs.
	 */
	public TouchEventsRunnable(MabInput	input_,ArrayList moves,ArrayList downs,ArrayList ups,ArrayList cancels)
	{
		moveTouches 	= moves;	
		downTouches 	= downs;
		upTouches		= ups;
		cancelTouches	= cancels;
	}
	
	/**
	 * Sends each whole list in turn: moves, downs, ups, then cancels, whatever order the events
	 * happened in. For example, a down for id 1 and a later move for id 2 arrive as
	 * nativeTouchMove(2) and then nativeTouchDown(1).
	 */
	@Override
	public final void run()
	{
		for(MabInput.Touch touch : moveTouches)
		{
			MabInput.nativeTouchMove(touch.id, touch.x, touch.y,touch.time);
		}
		
		for(MabInput.Touch touch : downTouches)
		{
			MabInput.nativeTouchDown(touch.id, touch.x, touch.y,touch.time);
		}
		
		for(MabInput.Touch touch : upTouches)
		{
			MabInput.nativeTouchUp(touch.id, touch.x, touch.y,touch.time);
		}
		
		for(MabInput.Touch touch : cancelTouches)
		{
			MabInput.nativeTouchCancel(touch.id, touch.x, touch.y,touch.time);
		}
	}

}
