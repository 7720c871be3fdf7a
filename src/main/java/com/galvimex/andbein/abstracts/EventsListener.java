package com.galvimex.andbein.abstracts;

import com.galvimex.andbein.bo.xtralive.TimeLine;

/**
 * This interface is responsible of listening events. Method
 * {@link #getTimeLine()} returns the time line.
 * 
 */
public interface EventsListener {
	
	/**
	 * Returns the time line or null if it's not possible.
	 *
	 *@return the time line
	 */
	public TimeLine getTimeLine();
}
