package com.zennenor.android.rasmobile.store;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.OemId;
import com.zennenor.android.redx.RDeviceInfo;
import com.zennenor.android.redx.util.HexUtils;

/**
 * A device entry with connection settings and reported capabilities. Both constructors start from
 * the same default values.
 */
public final class DeviceInfo extends ListItem {
    @SuppressWarnings("unused")
    private static final String TAG = DeviceInfo.class.getSimpleName();
    private String password;
    private boolean sslEnabled;


    /**
     * Creates source of devices that is compiled for the specific OEM.
     * @return A new device source for the current OEM.
     */
    public static DeviceSource createSource() {
        DeviceSource source;
        // Only this OEM id gets the demo devices. Every other id gets a source that returns none.
        if (OemId.OEM_ID_SPECO == AppEvents.getOemId()) {
            source = new DemoDeviceSource();
        } else {
            source = new NoDeviceSource();
        }
        return source;
    }

    public DeviceInfo() {
        super(ItemType.DEVICE);
        username = "";
        password = "";
        deviceModel = "";
        // Default ports: control 8200, stream 8016, media 10019, web 8116.
        controlPort = 8200;
        streamPort = 8016;
        mediaPort = 10019;
        webPort = 8116;
        // All zero, so hasMacAddress() is false until an address is set.
        macAddress = new byte[6];
        sessionCount = 0;
        online = false;
        active = false;
        locked2 = false;
        portsMatch = false;
        sslEnabled = false;

        firmwareVersion = "";
        ipAddress = "";
        modelId = -1;

       // For this OEM the stream, media and web ports follow the control port: 8201, 8202, 8203.
       if (OemId.OEM_ID_SPECO == AppEvents.getOemId()) {
            this.streamPort = 8201;
            this.mediaPort = 8202;
            this.webPort = 8203;
        }
    }

    /**
     *
     * @param name Name of this device.
     * @param username User name to log on with.
     * @param password Password to use for logging on.
     * @param deviceModel Model definition name.
     * @param macText MAC address of the device, as ASCII hex characters.
     * @param active true if the device is active, false if it is inactive.
     * @param streamPort Streaming port.
     * @param mediaPort Media port.
     */
    public DeviceInfo(String name,
                      String username,
                      String password,
                      String deviceModel,
                      String macText,
                      boolean active,
                      int streamPort,
                      int mediaPort) {
        // Defaults are assigned first and then overwritten from the arguments. The OEM port
        // override from the no-argument constructor is not applied here.
        super(ItemType.DEVICE);
        this.username = "";
        this.password = "";
        this.deviceModel = "";
        controlPort = 8200;
        this.streamPort = 8016;
        this.mediaPort = 10019;
        webPort = 8116;
        macAddress = new byte[6];
        sessionCount = 0;
        online = false;
        this.active = false;
        locked2 = false;
        portsMatch = false;
        sslEnabled = false;

        firmwareVersion = "";
        ipAddress = "";
        modelId = -1;

        this.setName(name);
        this.username = username;
        this.password = password;
        this.deviceModel = deviceModel;
        // This must come after macAddress is allocated, because setMacAddress writes into the
        // existing array.
        setMacAddress(macText);
        this.active = active;
        this.streamPort = streamPort;
        this.mediaPort = mediaPort;
        this.webPort = 8116;
        this.locked2 = false;
        this.modelId = -1;
        // Derived from the arguments. For example, 8016 and 10019 give false.
        this.portsMatch = (streamPort == mediaPort) ? true : false;
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    public final String getUsername() { return username; }

    public final String getPassword() { return password; }

    public final String getDeviceModel() { return deviceModel; }

    /**
     * ASCII hex representation of the MAC address.
     *
     * @return Hex digits of the six MAC address bytes.
     */
    public final String getMacText() {
        String text = "";
        // One hex pair per byte, first byte first. This always reads exactly six bytes.
        for (int idx = 0; idx < 6; ++idx) {
            text += HexUtils.byteToHex(macAddress[idx]);
        }
        return text;
    }

    /**
     * Returns the MAC address bytes.
     */
    public byte[] getMacAddress() { return macAddress; }

    /**
     * True if the MAC address has six bytes that are not all zero.
     */
    public boolean hasMacAddress() {
        // An all-zero address counts as no address.
        return (this.macAddress != null &&
                this.macAddress.length == 6 &&
                (this.macAddress[0] != 0 ||
                this.macAddress[1] != 0 ||
                this.macAddress[2] != 0 ||
                this.macAddress[3] != 0 ||
                this.macAddress[4] != 0 ||
                this.macAddress[5] != 0));
    }

    /**
     * Serializes this device to XML.
     */
    public final String toXml() {
        return SiteInfoSerializer.toXml(this);
    }

    public final void copyFrom(DeviceInfo info) {
        this.setName(info.getName());
        this.setFavorite(info.getFavorite());
        this.setPinned(info.getPinned());
        this.setLocked(info.getLocked());

        this.username = info.username;
        this.password = info.password;
        this.deviceModel = info.deviceModel;
        this.controlPort = info.controlPort;
        this.streamPort = info.streamPort;
        this.mediaPort = info.mediaPort;
        this.webPort = info.webPort;
        // Copies into this object's own array rather than sharing the source's array.
        System.arraycopy(info.macAddress, 0, this.macAddress, 0, 6);
        this.addressType = info.addressType;
        this.gateway = info.gateway;
        this.subnetMask = info.subnetMask;
        this.cameraCount = info.cameraCount;
        this.sessionCount = info.sessionCount;
        this.online = info.online;
        this.active = info.active;
        this.locked2 = info.locked2;
        this.portsMatch = info.portsMatch;
        this.sslEnabled = info.sslEnabled;
        this.firmwareVersion = info.firmwareVersion;
        this.ipAddress = info.ipAddress;
        this.modelId = info.modelId;
    }

    /**
     * Copies the reported values; ports reported as zero keep their current value.
     */
    public final void updateFrom(RDeviceInfo info, boolean online) {
        // A reported port of zero means "not reported", so the current value is kept.
        this.controlPort = (info.getPort0() == 0) ? this.controlPort : info.getPort0();
        this.streamPort = (info.getPort1() == 0) ? this.streamPort : info.getPort1();
        this.mediaPort = (info.getPort2() == 0) ? this.mediaPort : info.getPort2();
        this.webPort = (info.getPort3() == 0) ? this.webPort : info.getPort3();

        // The reported MAC must hold at least six bytes, or arraycopy throws.
        System.arraycopy(info.getMacAddress(), 0, this.macAddress, 0, 6);

        this.addressType = info.getAddressType();
        this.gateway = info.getGateway();
        this.subnetMask = info.getSubnetMask();
        this.cameraCount = info.getCameraCount();
        this.online = info.isPushSupported();
        // active follows the caller's online argument, while this.online comes from the reported
        // info.
        this.active = online;
        this.portsMatch = info.isUnity();
        this.ipAddress = info.getProductName().toString();
        this.modelId = info.getDeviceType();
    }

    public void setModelId(int modelId) { this.modelId = modelId; }

    public int getModelId() { return this.modelId; }

    public String getIpAddress() { return this.ipAddress; }

    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }

    public void setUsername(String user) { this.username = user; }

    public void setPassword(String password) { this.password = password; }

    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }

    public void setControlPort(int controlPort) { this.controlPort = controlPort; }

    public void setStreamPort(int streamPort) { this.streamPort = streamPort; }

    public void setMediaPort(int mediaPort) { this.mediaPort = mediaPort; }

    public void setWebPort(int webPort) { this.webPort = webPort; }

    public int getControlPort() { return controlPort; }

    public int getStreamPort() { return streamPort; }

    public int getMediaPort() { return mediaPort; }

    public int getWebPort() { return webPort; }

    public void setMacAddress(byte[] macAddress) {
        // Only the first six bytes are copied. A shorter array makes arraycopy throw.
        System.arraycopy(macAddress, 0, this.macAddress, 0, 6);
    }

    /**
     * Sets the MAC address from hex text; dashes are ignored and text that is
     * not twelve digits long yields an all-zero address.
     */
    public final void setMacAddress(String macText) {
        // Dashes are stripped, so "00-11-22-33-44-55" becomes twelve digits.
        if (macText.contains("-")) {
            macText = macText.replaceAll("-", "");
        }
        // Any other length, for example colon-separated text of 17 characters, becomes an all-zero
        // address.
        if (macText.length() != 12) {
            macText = "000000000000";
        }
        for (int idx = 0; idx < 6; ++idx) {
            // The first character of each pair goes into the high four bits. For example, digit
            // values 1 and 10 give (1 << 4) + 10 = 26.
            macAddress[idx] = (byte) ((HexUtils.hexValue(macText.charAt(idx * 2)) << 4)
                    + HexUtils.hexValue(macText.charAt(idx * 2 + 1)));
        }
    }

    public void setAddressType(int type) {
        this.addressType = type;
    }

    public int getAddressType() { return addressType; }

    public void setGateway(int gateway) { this.gateway = gateway; }

    public void setSubnetMask(int subnetMask) { this.subnetMask = subnetMask; }

    public void setCameraCount(int count) { this.cameraCount = count; }

    public int getCameraCount() { return cameraCount; }

    public void setSessionCount(int count) { this.sessionCount = count; }

    public void setOnline(boolean online) { this.online = online; }

    public boolean getOnline() { return this.online; }

    public void setActive(boolean active) { this.active = active; }

    public boolean getActive() { return this.active; }

    public void setLocked2(boolean lock) {
        this.locked2 = lock;
    }

    public boolean getLocked2() { return this.locked2; }

    public void setPortsMatch(boolean portsMatch) {
        this.portsMatch = portsMatch;
    }

    public boolean getPortsMatch() { return this.portsMatch; }

    public void setSslEnabled(boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
    }

    public void setFirmwareVersion(String fwVersion) { this.firmwareVersion = fwVersion; }

    public String getFirmwareVersion() { return this.firmwareVersion; }

    public boolean isValid() {
        // Valid only when both locked and pinned. The demo source sets both.
        return getLocked() && getPinned();
    }

    /**
     * Address of this device.
     */
    String ipAddress;
    /**
     * Control port.
     */
    private int controlPort;
    /**
     * User name to log on with.
     */
    String username;
    /**
     * Stream port.
     */
    int streamPort;
    /**
     * Media port.
     */
    int mediaPort;
    /**
     * Web port.
     */
    int webPort;
    /**
     * System model name.
     */
    String deviceModel;
    /**
     * Model id (if known)
     */
    int modelId;
    /**
     * Device's MAC address, six bytes, first hex pair first.
     */
    private byte[] macAddress;
    int addressType;
    int gateway;
    int subnetMask;
    int cameraCount;
    /**
     * Current session count.
     */
    private int sessionCount;
    /**
     * Online state.
     */
    boolean online;
    /**
     * True if this is an active device.
     */
    boolean active;
    /**
     * Kept separately from getLocked() of the base class. copyFrom copies both.
     */
    boolean locked2;
    /**
     * Indicates the stream port is the same as the media port.
     */
    boolean portsMatch;

    /**
     *  Firmware version string.
     */
    private String firmwareVersion;
}
