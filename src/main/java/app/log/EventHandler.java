/*
 * Base for a named handler that processes events held as key-value maps.
 */
package app.log;

import java.util.HashMap;

public abstract class EventHandler
{
	public abstract void process(HashMap<String,Object> event);

	public abstract String getName();
}
