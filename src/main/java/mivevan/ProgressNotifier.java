/*
 * Eagerly created singleton that relays increment and decrement counts to every registered
 * ProgressListener, in registration order, on the calling thread.
 */
package mivevan;

import java.util.ArrayList;

public class ProgressNotifier
{
	private static ProgressNotifier instance = new ProgressNotifier();
	
	ArrayList<ProgressListener> listeners = new ArrayList<ProgressListener>();
	
	private ProgressNotifier()
	{
		
	}
	public static ProgressNotifier getInstance()
	{
		return instance;
	}
	
	public void notifyIncrement(final int progressCount)
	{
		// Iterates the live list and rereads size() on each pass, so a listener added during
		// notification is also called in that pass.
		for (int i = 0; i < listeners.size(); i++)
		{
			listeners.get(i).onIncrement(progressCount);
		}
	}	
	public void addListener(ProgressListener listener)
	{
		listeners.add(listener);
	}
	public void removeListener(ProgressListener listener)
	{
		listeners.remove(listener);
	}
	public void notifyDecrement(final int progressCount)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			listeners.get(i).onDecrement(progressCount);
		}
	}	
}
