// Stand-in for Fabric (Kit): a Fabric add-on such as Crashlytics.
package io.fabric.sdk.android;

public abstract class Kit {
}
