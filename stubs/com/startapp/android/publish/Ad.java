// Stand-in for the StartApp SDK's Ad: what a load reports back to its listener.
package com.startapp.android.publish;

public class Ad {
}
