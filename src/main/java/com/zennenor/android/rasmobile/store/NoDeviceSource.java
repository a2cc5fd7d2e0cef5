package com.zennenor.android.rasmobile.store;

/**
 * Device source that provides no devices.
 */
final class NoDeviceSource implements DeviceSource {
    /**
     * Always null, so callers find neither a primary nor a secondary device.
     */
    @Override
    public DeviceInfo getPrimaryDevice() {
        return null;
    }
    @Override
    public DeviceInfo getSecondaryDevice() {
        return null;
    }
}
