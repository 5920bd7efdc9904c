/*
 * Keeps one process-wide list of Listener objects; duplicates are allowed, and removal drops only
 * the first entry equal to the argument.
 */
package mivevan;

import java.util.ArrayList;

/**
 * Eager singleton. Listeners are added and removed, never notified here.
 */
public class ListenerRegistry
{
	private static ListenerRegistry instance = new ListenerRegistry();
	
	ArrayList<Listener> listeners = new ArrayList<Listener>();
	
	private ListenerRegistry()
	{
		
	}
	public static ListenerRegistry getInstance()
	{
		return instance;
	}
	public void addListener(Listener listener)
	{
		listeners.add(listener);
	}
	public void removeListener(Listener listener)
	{
		listeners.remove(listener);
	}
}
