/*
 * Holds the map for one named resource; it stays null until loaded.
 */
package com.galvarex.fkf2.play;

import java.util.Map;

final class SwrveResourceHolder {
    
    public Map<String,String> resources = null;
    
    SwrveResourceHolder() {}

}
