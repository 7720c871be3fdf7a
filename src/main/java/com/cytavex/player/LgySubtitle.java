package com.cytavex.player;

/**
 * A subtitle to show, as given by the native player.
 */
public class LgySubtitle {
	private final int id;
	private final String text;

	public LgySubtitle(int id, String text) {
		this.id = id;
		this.text = text;
	}

	public int getId() { return id; }

	public String getText() { return text; }
}
