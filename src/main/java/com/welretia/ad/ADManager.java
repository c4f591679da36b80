/*
 * One shared instance reads the channel from this package's application meta-data on every call,
 * caching nothing; any failure gives null instead of an exception.
 */
package com.welretia.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Gives the app's channel, held in the manifest's application meta-data "CHANNEL". Ad parameters
 * are looked up under keys prefixed with it.
 */
class ADManager {
    private static final ADManager instance = new ADManager();

    static ADManager getInstance() {
        return instance;
    }

    String getChannelFromMeta(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null also when the manifest declares no meta-data or CHANNEL is not a string value,
            // since Bundle.getString gives null for a value of another type.
            return info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
