package com.galvarex;

public class MabNetworkState
{
	private static boolean was_connected = false;
	
	public static void setNetworkState(boolean is_connected)
	{
		// only change the state and issue a callback if we've changed from connected to disconnected, or vice versa
		if(was_connected != is_connected)
		{
			MabActivity activity = MabActivity.getInstance();
			// With no activity yet, was_connected stays unchanged. The same change is then
			// reported again on the next call.
			if(activity != null)
			{
				MabLog.msg("MabNetworkState - change detected, now: "+is_connected);
				activity.onNetworkStateChanged(is_connected);
	    		was_connected = is_connected;
			}		
		}
	}
	
	public static boolean getNetworkState()
	{
		return(was_connected);
	}
}
