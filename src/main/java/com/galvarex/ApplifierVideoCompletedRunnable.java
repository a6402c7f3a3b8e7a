package com.galvarex;

/**
 * Reports a finished video and its reward item key to native code, with the manager's thiz.
 */
final class ApplifierVideoCompletedRunnable implements Runnable {
    
    private SIFApplifierManager manager;
    private String rewardItemKey;
    
    ApplifierVideoCompletedRunnable(SIFApplifierManager manager, String rewardItemKey) {
        this.manager = manager;
        this.rewardItemKey = rewardItemKey;
    }
    
    public final void run()
    {
        manager.nativeApplifierImpactVideoCompleted(manager.thiz, rewardItemKey);
    }

}
