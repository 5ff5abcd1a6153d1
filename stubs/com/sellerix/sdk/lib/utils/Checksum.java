// Stand-in for the sellerix payment SDK's com.sellerix.sdk.lib.utils.Checksum (type only).
package com.sellerix.sdk.lib.utils;

public class Checksum {
}
