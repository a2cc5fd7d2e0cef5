/*
 * Converts one DeviceInfo to and from a flat SITEINFO XML element that has one child element per
 * field. toXml builds the text with helpers inherited from AbstractXmlHandler. Reading is driven
 * by that base class, and this class supplies the root tag, a new DeviceInfo and the handling for
 * each tag in applyAttribute. Several tag names differ from the field they carry (ADDRESS holds
 * deviceModel, PRODUCT_NAME holds ipAddress, AUDIO_PORT holds webPort), and both directions use
 * the same pairing.
 */
package com.zennenor.android.rasmobile.store;

public final class SiteInfoSerializer extends AbstractXmlHandler {

    /**
     * Created eagerly when the class loads and shared by every getInstance caller.
     */
    private static SiteInfoSerializer instance = new SiteInfoSerializer();

    public static SiteInfoSerializer getInstance() {
        return instance;
    }

    // Writes one site as a SITEINFO element.
    static String toXml(DeviceInfo info) {
        StringBuffer buffer = new StringBuffer();
        appendOpenTag(buffer, "SITEINFO");
        appendElement(buffer, "NAME", escapeXml(info.getName()));
        appendElement(buffer, "ADDRESS", escapeXml(info.deviceModel));
        appendElement(buffer, "MAC_ADDRESS", info.getMacText());
        appendElement(buffer, "USERID", escapeXml(info.username));
        // encodeKey receives the whole DeviceInfo, and its output is read back through decodeKey
        // in applyAttribute.
        appendElement(buffer, "PASSWORD", DeviceEntry.encodeKey(info));
        // Booleans are written by the base helper; on reading, only the exact text 0 turns back
        // into false.
        appendBooleanElement(buffer, "USEDVRNS", info.active);
        appendIntElement(buffer, "PORT", info.streamPort);
        appendIntElement(buffer, "SEARCH_PORT", info.mediaPort);
        appendIntElement(buffer, "AUDIO_PORT", info.webPort);
        appendBooleanElement(buffer, "IS_USE_PUSH_SERVICE", info.locked2);
        appendBooleanElement(buffer, "IS_TOP_MOST", info.getPinned());
        appendBooleanElement(buffer, "IS_NON_EDITABLE", info.getLocked());
        appendBooleanElement(buffer, "IS_UNITY", info.portsMatch);
        appendBooleanElement(buffer, "IS_FAVORITE", info.getFavorite());
        appendIntElement(buffer, "ADDRESS_TYPE", info.addressType);
        appendIntElement(buffer, "GATEWAY", info.gateway);
        appendIntElement(buffer, "SUBNETMASK", info.subnetMask);
        appendIntElement(buffer, "CAMERA_COUNT", info.cameraCount);
        appendElement(buffer, "PRODUCT_NAME", escapeXml(info.ipAddress));
        appendBooleanElement(buffer, "SUPPORT_PUSH", info.online);
        appendIntElement(buffer, "DEVICE_TYPE", info.modelId);
        appendCloseTag(buffer, "SITEINFO");
        return buffer.toString();
    }

    @Override
    protected final String getRootTag() {
        return "SITEINFO";
    }

    @Override
    protected final Object createItem() {
        return new DeviceInfo();
    }

    /**
     * Does nothing; all field values are set in applyAttribute.
     */
    @Override
    protected final void applyValue(Object item, String tagName) {
    }

    @Override
    protected final void applyAttribute(Object item, String name, String value) {
        DeviceInfo info = (DeviceInfo) item;
        // Blank or whitespace-only values are skipped, so the DeviceInfo keeps its default for
        // that field; names match without regard to case, and unknown names are ignored.
        if (value.trim().equals("")) {
            return;
        }

        if (name.equalsIgnoreCase("NAME")) {
            info.setName(value);
        }
        else if (name.equalsIgnoreCase("USERID")) {
            info.setUsername(value);
        }
        else if (name.equalsIgnoreCase("PASSWORD")) {
            // decodeKey gets the partly filled info, so it sees only fields whose tags were
            // applied earlier; toXml writes NAME, ADDRESS, MAC_ADDRESS and USERID before PASSWORD.
            info.setPassword(DeviceEntry.decodeKey(info, value));
        }
        else if (name.equalsIgnoreCase("ADDRESS")) {
            info.setDeviceModel(value);
        }
        else if (name.equalsIgnoreCase("MAC_ADDRESS")) {
            info.setMacAddress(value);
        }
        else if (name.equalsIgnoreCase("USEDVRNS")) {
            // Any text other than exactly 0 counts as true, e.g. 1 or 2 both set active.
            info.setActive( value.contentEquals("0") ? false: true );
        }
        else if (name.equalsIgnoreCase("PORT")) {
            // Integer.valueOf throws NumberFormatException on non-numeric text such as 80a, and
            // nothing here catches it.
            info.setStreamPort(Integer.valueOf(value));
        }
        else if (name.equalsIgnoreCase("SEARCH_PORT")) {
            info.setMediaPort(Integer.valueOf(value));
        }
        else if (name.equalsIgnoreCase("AUDIO_PORT")) {
            info.setWebPort(Integer.valueOf(value));
        }
        else if (name.equalsIgnoreCase("IS_USE_PUSH_SERVICE")) {
            info.setLocked2( value.contentEquals("0") ? false: true );
        }
        else if (name.equalsIgnoreCase("IS_TOP_MOST")) {
            info.setPinned( value.contentEquals("0") ? false: true );
        }
        else if (name.equalsIgnoreCase("IS_NON_EDITABLE")) {
            info.setLocked( value.contentEquals("0") ? false: true );
        }
        else if (name.equalsIgnoreCase("IS_UNITY")) {
            info.setPortsMatch( value.contentEquals("0") ? false: true );
        }
        else if (name.equalsIgnoreCase("IS_FAVORITE")) {
            info.setFavorite( value.contentEquals("0") ? false: true );
        }
        else if (name.equalsIgnoreCase("ADDRESS_TYPE")) {
            info.setAddressType(Integer.valueOf(value));
        }
        else if (name.equalsIgnoreCase("GATEWAY")) {
            info.setGateway(Integer.valueOf(value));
        }
        else if (name.equalsIgnoreCase("SUBNETMASK")) {
            info.setSubnetMask(Integer.valueOf(value));
        }
        else if (name.equalsIgnoreCase("CAMERA_COUNT")) {
            info.setCameraCount(Integer.valueOf(value));
        }
        else if (name.equalsIgnoreCase("PRODUCT_NAME")) {
        	// PRODUCT_NAME fills ipAddress, mirroring toXml.
        	info.setIpAddress(value);
        }
        else if (name.equalsIgnoreCase("SUPPORT_PUSH")) {
            info.setOnline( value.contentEquals("0") ? false: true );
        }
        else if (name.equalsIgnoreCase("DEVICE_TYPE")) {
        	info.setModelId(Integer.valueOf(value));
        }
    }

    /**
     * No setup is needed for each element.
     */
    @Override
    protected final void onStartElement(String tagName) {
    }
}
