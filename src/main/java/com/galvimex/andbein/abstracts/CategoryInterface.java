package com.galvimex.andbein.abstracts;

/**
 * Lets callers read a category id without knowing the concrete type.
 */
public interface CategoryInterface {
	
	/**
	 * Method that returns category Id
	 *
	 *@return category IDs
	 */
	public String getCategoryId();
}
