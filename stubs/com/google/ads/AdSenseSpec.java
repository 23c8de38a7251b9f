// Stand-in for the AdSense SDK's AdSenseSpec, which no registry serves: the type alone, since
// nothing calls a member of it.
package com.google.ads;

public class AdSenseSpec {
}
