/*
 * Rebuilds the manager's ApplifierImpact instance: it sets two static flags from testMode, clears
 * campaign_available, then constructs a new instance from the manager's activity, the game id and
 * the manager itself.
 */
package com.galvarex;

import com.applifier.impact.android.ApplifierImpact;

final class ApplifierImpactReinitRunnable implements Runnable {
    
    private SIFApplifierManager manager;
    private boolean testMode;
    private String gameId;
    
    ApplifierImpactReinitRunnable(SIFApplifierManager manager, boolean testMode, String gameId) {
        this.manager = manager;
        this.testMode = testMode;
        this.gameId = gameId;
    }
    
    public final void run()
    {
        ApplifierImpact.a(testMode);
        ApplifierImpact.b(testMode);
        manager.campaign_available = false;
        manager.impact = new ApplifierImpact(manager.activity, gameId, manager);
    }

}
