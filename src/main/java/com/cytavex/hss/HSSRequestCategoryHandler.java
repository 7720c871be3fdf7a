package com.cytavex.hss;

import com.cytavex.tools.requests.RequestManager;

/**
 * Lets at most a given number of requests of one category run at once.
 */
class HSSRequestCategoryHandler implements RequestManager.CategoryHandler {
	private final int maxConcurrent;

	HSSRequestCategoryHandler(int maxConcurrent) {
		this.maxConcurrent = maxConcurrent;
	}

	@Override
	public int getMaxConcurrentRequests(String category) {
		return maxConcurrent;
	}
}
