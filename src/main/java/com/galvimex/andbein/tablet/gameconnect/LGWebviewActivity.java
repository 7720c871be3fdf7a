/*
 * Tablet name for the phone webview activity, which it inherits without any change.
 */
package com.galvimex.andbein.tablet.gameconnect;

public class LGWebviewActivity extends com.galvimex.andbein.phone.gameconnect.LGWebviewActivity {
}
