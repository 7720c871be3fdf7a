package com.galvimex.andlivegaming;

/**
 * Netco application with GameConnect bound.
 * Lets the Netco application keep track of the GameConnect notification status.
 * 
 */
public interface NetcoApplicationGC {

	/*
	 * GameConnect status for notifications.
	 * Possible values are STATUS_CLOSED, STATUS_NOTIF and STATUS_CLEARED.
	 */
	
	public static final int STATUS_CLOSED = 2;
	public static final int STATUS_NOTIF = 1;
	public static final int STATUS_CLEARED = 0;
	/**
	 * Not one of the status values: a long delay kept apart from the three int statuses that
	 * setGameConnectStatus accepts.
	 */
	public static final long STATUS_DELAY = 10000;
	
	/**
	 * Set the Game connect status of Netco App
	 * @param status Game Connect status 
	 */
	public void setGameConnectStatus(int status);
	
	/**
	 * Resets the cookie store of the application
	 */
	public void resetCookieStore();	
	
	/**
	 * Registers the Netco application.
	 */
	public void registerNetcoApp();
	
}
