package com.galvimex.andlivegaming.abstracts;

/**
 * GameConnect interface 
 * This interface defines GAMECONNECT specific methods
 *
 */
public interface GameConnectInterface {
	
	/**
	 * Set whether the user's game connect is valid or not for the
	 * sport context
	 * @param canPlay Boolean to define if user can play or not. 
	 */
	public void setCanPlay(boolean canPlay);
	
	
	/**
	 * Get whether the user's game connect is valid or not for the
	 * sport context
	 */
	public boolean getCanPlay();

}
