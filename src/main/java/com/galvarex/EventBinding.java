package com.galvarex;

import java.lang.reflect.Method;

/**
 * Stores the information of an event/function pair
 * @see MabEvent
 */
final class EventBinding {
    
	public Object target;
	public Method method;
	public String name;
	
    /**
     * Constructor
     */
	public EventBinding(MabEvent event, String name, Object target, Method method) {
		// Only name, target and method are kept; the event argument is not stored.
		this.name = name;
		this.target = target;
		this.method = method;
	}

}
