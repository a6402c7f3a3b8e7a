/*
 * Runnable that tells native code the Applifier Impact view closed, passing the manager's thiz
 * read at run time.
 */
package com.galvarex;

final class ApplifierImpactClosedRunnable implements Runnable {
    
    private SIFApplifierManager manager;
    
    ApplifierImpactClosedRunnable(SIFApplifierManager manager) {
        this.manager = manager;
    }
    
    public final void run()
    {
        manager.nativeApplifierImpactClosed(manager.thiz);
    }

}
