package com.galvimex.andbein.hssplayer;

import com.cytavex.hss.handlers.HSSSecurityHandler;

/**
 * Security handler given to the HSS at initialization.
 */
public class SampleHSSSecurityHandler implements HSSSecurityHandler {
}
