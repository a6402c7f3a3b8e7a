package com.galvarex;

/**
 * Passed to event listeners that may take the event for themselves: a listener that handles it
 * calls absorbMessage, and the sender then leaves out its own handling.
 */
public class MabEventMessage<T>
{
	private boolean absorbed = false;

	public boolean wasAbsorbed()
	{
		return absorbed;
	}

	public void absorbMessage()
	{
		absorbed = true;
	}
}
