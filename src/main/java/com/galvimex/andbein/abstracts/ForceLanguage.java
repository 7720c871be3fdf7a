package com.galvimex.andbein.abstracts;

/**
 * This interface is responsible of forcing the language of the current
 * fragment.
 * 
 */
public interface ForceLanguage {

	/**
	 * Returns the language this fragment is forced to use.
	 */
	String getLanguage();
}
