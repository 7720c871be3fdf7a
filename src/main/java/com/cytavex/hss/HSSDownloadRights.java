package com.cytavex.hss;

/**
 * Rights of a downloaded content, as found in its license.
 */
public class HSSDownloadRights {
	private final int count;
	private final long start;
	private final long end;
	private final String kid;
	private final boolean changeAfterFirstPlay;

	HSSDownloadRights(int count, long start, long end, String kid, boolean changeAfterFirstPlay) {
		this.count = count;
		this.start = start;
		this.end = end;
		this.kid = kid;
		this.changeAfterFirstPlay = changeAfterFirstPlay;
	}

	public int getCount() { return count; }
	public long getStart() { return start; }
	public long getEnd() { return end; }
	public String getKid() { return kid; }
	public boolean isChangeAfterFirstPlay() { return changeAfterFirstPlay; }
}
