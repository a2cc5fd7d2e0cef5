/*
 * Supplies two fixed demo devices that differ only in name and model; both use stream port 8016
 * and media port 10019, so the constructor sets portsMatch to false.
 */
package com.zennenor.android.rasmobile.store;

/**
 * Test server information.
 */
final class DemoDeviceSource implements DeviceSource {
    @Override
    public DeviceInfo getPrimaryDevice () {
        boolean active = true;
        String fixedMacAddress = "";

        DeviceInfo info = new DeviceInfo("Northwind LX Demo", "user", "PASSWORD_PLACEHOLDER",
                "demolx", fixedMacAddress, active, 8016, 10019);
        // Locking and pinning both makes isValid return true for this device.
        info.setLocked(true);
        info.setPinned(true);
        return info;
    }

    @Override
    public DeviceInfo getSecondaryDevice () {
        boolean active = true;
        String fixedMacAddress = "";

        DeviceInfo info = new DeviceInfo("Northwind LS Demo", "user", "PASSWORD_PLACEHOLDER",
                "demols", fixedMacAddress, active, 8016, 10019);
        info.setLocked(true);
        info.setPinned(true);
        return info;
    }
}
