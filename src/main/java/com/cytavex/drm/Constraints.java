package com.cytavex.drm;

/**
 * Constraints of a license, filled by the DRM agent on a rights check.
 */
public class Constraints {
	private int count = -1;
	private long start = 0;
	private long end = 0;
	private boolean changeAfterFirstPlay = false;

	public void set(int count, long start, long end, boolean changeAfterFirstPlay) {
		this.count = count;
		this.start = start;
		this.end = end;
		this.changeAfterFirstPlay = changeAfterFirstPlay;
	}

	/** @return the number of plays left, -1 when unlimited */
	public int getCount() { return count; }
	public long getStart() { return start; }
	public long getEnd() { return end; }
	public boolean isChangeAfterFirstPlay() { return changeAfterFirstPlay; }
}
