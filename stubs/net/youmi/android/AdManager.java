// Stand-in for the YouMi ad SDK's AdManager, which no registry serves. No ad service is reached,
// so there is nothing to set up.
package net.youmi.android;

public class AdManager {
    public static void init(String appId, String appSecret, int refreshSeconds, boolean testMode) {
    }
}
