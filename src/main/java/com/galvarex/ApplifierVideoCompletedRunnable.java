package com.galvarex;

/**
 * Reports a finished video and its placement id to native code, with the manager's thiz.
 */
final class ApplifierVideoCompletedRunnable implements Runnable {
    
    private SIFApplifierManager manager;
    private String placementId;
    
    ApplifierVideoCompletedRunnable(SIFApplifierManager manager, String placementId) {
        this.manager = manager;
        this.placementId = placementId;
    }
    
    public final void run()
    {
        manager.nativeApplifierImpactVideoCompleted(manager.thiz, placementId);
    }

}
