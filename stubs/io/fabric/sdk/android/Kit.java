// Stand-in for io.fabric.sdk.android.Kit, the base class of Fabric SDK kits such as Crashlytics.
package io.fabric.sdk.android;

public abstract class Kit {
}
