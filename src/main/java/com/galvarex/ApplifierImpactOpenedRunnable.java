/*
 * Runnable that tells native code the Applifier Impact view opened, passing the manager's thiz
 * read at run time.
 */
package com.galvarex;

final class ApplifierImpactOpenedRunnable implements Runnable {
    
    private SIFApplifierManager manager;
    
    ApplifierImpactOpenedRunnable(SIFApplifierManager manager) {
        this.manager = manager;
    }
    
    public final void run()
    {
        manager.nativeApplifierImpactOpened(manager.thiz);
    }

}
