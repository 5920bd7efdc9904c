/*
 * Empty marker interface; the objects ListenerRegistry stores need implement nothing.
 */
package mivevan;

public interface Listener
{
}
