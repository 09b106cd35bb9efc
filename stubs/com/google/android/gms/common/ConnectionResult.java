// Stand-in for Google Play services' ConnectionResult (device services, not rebuilt here): what a
// failed connection reports. The stand-in's clients never fail, so it carries nothing.
package com.google.android.gms.common;

public class ConnectionResult {
}
