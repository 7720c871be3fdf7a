package com.cytavex.player;

import java.util.HashMap;
import java.util.Map;

/**
 * A track of the opened content, as given by the native player.
 */
public class LgyTrack {

	/** The ordinal is the native track type. */
	public enum TrackType {
		TYPE_VIDEO,
		TYPE_AUDIO,
		TYPE_SUBTITLE
	}

	private final TrackType type;
	private final int index;
	private final Map<String, String> metadata = new HashMap<String, String>();

	public LgyTrack(int type, int index, String[] keys, String[] values) {
		this.type = TrackType.values()[type];
		this.index = index;
		if (keys != null && values != null) {
			for (int i = 0; i < keys.length && i < values.length; i++)
				metadata.put(keys[i], values[i]);
		}
	}

	public TrackType getType() { return type; }

	public int getIndex() { return index; }

	/** @return the metadata value ("language" for instance), or null */
	public String getMetadata(String key) { return metadata.get(key); }

	@Override
	public String toString() {
		return type + " #" + index + " " + metadata;
	}
}
