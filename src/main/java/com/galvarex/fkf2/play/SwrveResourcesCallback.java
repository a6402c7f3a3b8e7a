/*
 * Handles the Swrve success callback by filling each of the wrapper's resource slots from the name
 * at the same index. It then notifies the wrapper once.
 */
package com.galvarex.fkf2.play;

import com.galvarex.MabLog;

import java.util.Map;

final class SwrveResourcesCallback extends com.swrve.sdk.d.a_2 {
    
    private FKF2SwrveWrapper wrapper;

    SwrveResourcesCallback(FKF2SwrveWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
	@Override
	public final void a(Map<String,Map<String,String>> resources, String raw_json)
	{
		MabLog.msg("***** Swrve onUserResourcesSuccess");
		boolean loaded_one = false;
		for (int i = 0; i < FKF2SwrveWrapper.NUM_SWRVE_RESOURCES; ++i) {
			// Every slot is overwritten, so a name missing from this response resets its slot to
			// null.
			wrapper.swrve_resources[i].resources = wrapper.LoadResources(resources, FKF2SwrveWrapper.swrve_resource_names[i]);
			if (wrapper.swrve_resources[i].resources != null)
				loaded_one = true;
		}
		// OnLoaded runs only if at least one slot received a map. The failure callback below does
		// nothing.
		if (loaded_one)
			wrapper.OnLoaded();
	}
	
	@Override
	public final void a(Exception e)
	{
	}

}
