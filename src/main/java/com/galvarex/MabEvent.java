/*
 * Keeps a list of bindings from target objects or classes to reflected methods, and calls them all
 * when the event is triggered with zero to four arguments. The add overloads bind every declared
 * method with the given name, so each overload of that name gets its own binding, and they skip a
 * pair that is already bound. The trigger overloads pass their arguments straight to
 * Method.invoke, so the type parameters only type the call site and are never checked against the
 * bound methods.
 */
package com.galvarex;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MabEvent<T1, T2, T3, T4>
{
	/**
	 * Holds EventBinding entries; the raw list is cast back on every read.
	 */
	private ArrayList listeners = new ArrayList();
	
	public void add(Object object, String method_name)
	{
		String name = object.getClass().getName();
		for (Object entry : listeners)
		{
			EventBinding binding = (EventBinding) entry;
 			if(object.equals(binding.target) && method_name.equals(binding.method.getName()))
 			{
				MabLog.msg("Event callback ignored duplicate ("+object+")."+method_name);
				return;
 			}
		}

		// getDeclaredMethods covers only methods declared on the object's own class, not inherited
		// ones; a name with no match adds nothing and logs nothing.
		Method[] methods = object.getClass().getDeclaredMethods();
		for (Method method : methods)
		{
		 	if(method.getName().equals(method_name))
			{
		 		listeners.add(new EventBinding(this, name, object, method));
				MabLog.msg("Event callback added ("+object+")."+method_name);
			}
		}
	}

	public void add(Object object, String method_name, boolean remove_previous)
	{
		String name = object.getClass().getName();
		for (Object entry : listeners)
		{
			EventBinding binding = (EventBinding) entry;
 			if(object.equals(binding.target) && method_name.equals(binding.method.getName()))
 			{
				MabLog.msg("Event callback ignored duplicate ("+object+")."+method_name);
				return;
 			}
			else if(remove_previous && name.equals(binding.name) && method_name.equals(binding.method.getName()))
			{
				// With remove_previous, a binding for a different object of the same class and
				// method name is dropped, so one instance replaces another. Only the first such
				// binding is removed, and the break is needed because removing from the list
				// inside the for-each loop would make the next iteration throw
				// ConcurrentModificationException.
				MabLog.msg("Event callback remove previous duplicate ("+binding.target+")."+method_name);
				listeners.remove(binding);
				break;
			}
	    }
		
		Method[] methods = object.getClass().getDeclaredMethods();
		for (Method method : methods)
		{
		 	if(method.getName().equals(method_name))
			{
		 		listeners.add(new EventBinding(this, name, object, method));
				MabLog.msg("Event callback added ("+object+")."+method_name);
			}
		}
	}

	public void add(String class_path, String method_name)
	{
		for (Object object : listeners)
		{
			EventBinding binding = (EventBinding) object;
			// Duplicates are matched on the class path stored as the binding name.
			if(class_path.equals(binding.name) && method_name.equals(binding.method.getName()))
 			{
				MabLog.msg("Event callback ignored duplicate "+class_path+"."+method_name);
				return;
 			}
	    }
		try
		{
			Class c = Class.forName(class_path);
			Method[] methods = c.getDeclaredMethods();
			for (Method method : methods)
			{
			 	if(method.getName().equals(method_name))
				{
			 		// The target is null, which Method.invoke accepts only for static methods.
			 		listeners.add(new EventBinding(this, class_path, null, method));
				}	
		 	}
		}
		catch(ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}
	
	public void remove(Object object, String method_name)
	{
		for (Object entry : listeners)
		{
			EventBinding binding = (EventBinding) entry;
			if(object.equals(binding.target) && method_name.equals(binding.method.getName()))
 			{
				MabLog.msg("Event callback removed ("+object+")."+method_name);
				// Only the first matching binding goes; breaking right after the removal keeps the
				// loop from resuming over the changed list.
				listeners.remove(binding);
				break;
 			}
	    }
	}
	
	public void remove(String class_path, String method_name)
	{
		for (Object object : listeners)
		{
			EventBinding binding = (EventBinding) object;
			// Unlike the class path add, this matches the method's declaring class rather than the
			// stored name.
			if(class_path.equals(binding.method.getDeclaringClass().getName()) && method_name.equals(binding.method.getName()))
 			{
				MabLog.msg("Event callback removed "+class_path+"."+method_name);
				listeners.remove(binding);
				break;
 			}
	    }
	}
	
	public void trigger()
	{ 
		// Iterating a copy lets a callback add or remove listeners during dispatch without
		// disturbing this loop.
		ArrayList items = new ArrayList(listeners);
		for (Object listener : items)
		{
			try
			{
				((EventBinding)listener).method.invoke(((EventBinding)listener).target);
			}
			// catch exceptions thrown from methods being invoked
			catch(InvocationTargetException e)
			{
				// Reached when the callback itself threw; it is logged by its cause's message and
				// the remaining listeners still run.
				Throwable cause = e.getCause();
				MabLog.msg("invocation of "+((EventBinding)listener).method.getName()+" failed: "+cause.getMessage());
			}					
			catch(IllegalAccessException | IllegalArgumentException e)
			{
				// IllegalArgumentException arises when the bound method's parameters don't match
				// the arguments, for example a no-argument method reached through trigger(param1).
				e.printStackTrace();
			}					
		}
	} 
	
	public void trigger(T1 param1)
	{ 
		ArrayList items = new ArrayList(listeners);
		for (Object listener : items)
		{
			try
			{
				((EventBinding)listener).method.invoke(((EventBinding)listener).target, param1);
			}
			// catch exceptions thrown from methods being invoked
			catch(InvocationTargetException e)
			{
				Throwable cause = e.getCause();
				MabLog.msg("invocation of "+((EventBinding)listener).method.getName()+" failed: "+cause.getMessage());
			}					
			catch(IllegalAccessException | IllegalArgumentException e)
			{
				e.printStackTrace();
			}					
		}
	} 

	public void trigger(T1 param1, T2 param2)
	{ 
		ArrayList items = new ArrayList(listeners);
		for (Object listener : items)
		{
			try
			{
				((EventBinding)listener).method.invoke(((EventBinding)listener).target, param1, param2);
			}
			// catch exceptions thrown from methods being invoked
			catch(InvocationTargetException e)
			{
				Throwable cause = e.getCause();
				MabLog.msg("invocation of "+((EventBinding)listener).method.getName()+" failed: "+cause.getMessage());
			}					
			catch(IllegalAccessException | IllegalArgumentException e)
			{
				e.printStackTrace();
			}					
		}
	} 
	
	public void trigger(T1 param1, T2 param2, T3 param3)
	{ 
		ArrayList items = new ArrayList(listeners);
		for (Object listener : items)
		{
			try
			{
				((EventBinding)listener).method.invoke(((EventBinding)listener).target, param1, param2, param3);
			}
			// catch exceptions thrown from methods being invoked
			catch(InvocationTargetException e)
			{
				Throwable cause = e.getCause();
				MabLog.msg("invocation of "+((EventBinding)listener).method.getName()+" failed: "+cause.getMessage());
			}					
			catch(IllegalAccessException | IllegalArgumentException e)
			{
				e.printStackTrace();
			}					
		}
	} 

	public void trigger(T1 param1, T2 param2, T3 param3, T4 param4)
	{ 
		ArrayList items = new ArrayList(listeners);
		for (Object listener : items)
		{
			try
			{
				((EventBinding)listener).method.invoke(((EventBinding)listener).target, param1, param2, param3, param4);
			}
			// catch exceptions thrown from methods being invoked
			catch(InvocationTargetException e)
			{
				Throwable cause = e.getCause();
				MabLog.msg("invocation of "+((EventBinding)listener).method.getName()+" failed: "+cause.getMessage());
			}					
			catch(IllegalAccessException | IllegalArgumentException e)
			{
				e.printStackTrace();
			}					
		}
	} 
}
