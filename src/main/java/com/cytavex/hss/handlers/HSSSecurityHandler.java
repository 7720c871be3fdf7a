package com.cytavex.hss.handlers;

/**
 * Handles the operations relative to the HSS security on the application side. The HSSAgent only
 * requires an instance at initialization.
 */
public interface HSSSecurityHandler {
}
