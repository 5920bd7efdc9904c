/*
 * Callbacks ProgressNotifier makes when a progress count rises or falls.
 */
package mivevan;

public interface ProgressListener
{
	public void onIncrement(final int progressCount);
	public void onDecrement(final int progressCount);
}
