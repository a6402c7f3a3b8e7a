package com.galvarex;

import com.applifier.impact.android.ApplifierImpact;

import java.util.HashMap;

/**
 * Shows the impact with the noOfferScreen option turned on; the manager argument is ignored.
 */
final class ApplifierNoOfferScreenRunnable implements Runnable {
    
    ApplifierNoOfferScreenRunnable(SIFApplifierManager manager) {
    }
    
    public final void run()
    {
        HashMap<String, Object> param_map = new HashMap<String, Object>();
        param_map.put("noOfferScreen", true);

        ApplifierImpact.a.a(param_map);
    }

}
