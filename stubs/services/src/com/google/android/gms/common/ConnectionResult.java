// Stand-in for Google Play services (not served by any registry here): a connection outcome.
package com.google.android.gms.common;

public class ConnectionResult {
}
