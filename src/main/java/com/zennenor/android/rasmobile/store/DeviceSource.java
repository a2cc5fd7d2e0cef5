package com.zennenor.android.rasmobile.store;

/**
 * Information used to connect to a device.
 *
 */
public interface DeviceSource {
    /**
     * Retrieves connection information for the first device.
     *
     * @return A DeviceInfo defining the connection to
     * the first device, or null if there is none.
     */
    DeviceInfo getPrimaryDevice ();

    /**
     * Retrieves connection information for the second device.
     *
     * @return A DeviceInfo defining the connection to
     * the second device, or null if there is none.
     **/
    DeviceInfo getSecondaryDevice ();
}
