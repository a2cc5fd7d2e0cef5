package com.zennenor.android.redx.util;

import java.io.IOException;

public class NetworkPinger {

    private static final String TAG = NetworkPinger.class.getSimpleName();

    /**
     * Pings 8.8.8.8, or the host the system property redx.ping.host names (runs and tests point it
     * at this machine).
     */
    public static boolean isInternetReachable() {
        return pingHost(System.getProperty("redx.ping.host", "8.8.8.8"));
    }

    /**
     * Synchronized, so concurrent callers run one ping at a time. Each call blocks in waitFor
     * until the process exits.
     */
    public static synchronized boolean pingHost(String host) {
        boolean pingable = false;
        int exitValue;

        try {
            // Sends a single echo request; exit status 0 means a reply came back.
            Process pro = Runtime.getRuntime().exec(new String[] {"/system/bin/ping", "-c", "1", host});
            exitValue = pro.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
            exitValue = 0;
        } catch (InterruptedException e) {
            e.printStackTrace();
            exitValue = 0;
        }

        // a failure to run ping is treated as reachable
        if (exitValue == 0) {
            pingable = true;
        }
        return pingable;
    }
}
