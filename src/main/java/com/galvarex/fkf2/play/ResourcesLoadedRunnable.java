/*
 * Posted to the render thread by OnLoaded, it passes the wrapper's current native pointer to
 * nativeResourcesOnLoaded.
 */
package com.galvarex.fkf2.play;

final class ResourcesLoadedRunnable implements Runnable {
    
    private FKF2SwrveWrapper wrapper;

    ResourcesLoadedRunnable(FKF2SwrveWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    public final void run()
    {
        wrapper.nativeResourcesOnLoaded(wrapper.thiz);
    }

}
