package com.zennenor.android.rasmobile.store;

public final class SiteInfoSerializer extends AbstractXmlHandler {

    private static SiteInfoSerializer instance = new SiteInfoSerializer();

    public static SiteInfoSerializer getInstance() {
        return instance;
    }

    // Writes one site as a SITEINFO element.
    static String toXml(DeviceInfo info) {
        StringBuffer buffer = new StringBuffer();
        openTag(buffer, "SITEINFO");
        writeElement(buffer, "NAME", escape(info.getName()));
        writeElement(buffer, "ADDRESS", escape(info.address));
        writeElement(buffer, "MAC_ADDRESS", escape(info.getMacAddress()));
        writeElement(buffer, "USERID", escape(info.userId));
        writeElement(buffer, "PASSWORD", DeviceEntry.encodeKey(info));
        writeElement(buffer, "USEDVRNS", info.useDvrns);
        writeElement(buffer, "PORT", info.port);
        writeElement(buffer, "SEARCH_PORT", info.searchPort);
        writeElement(buffer, "AUDIO_PORT", info.audioPort);
        writeElement(buffer, "IS_USE_PUSH_SERVICE", info.usePushService);
        writeElement(buffer, "IS_TOP_MOST", info.isTopMost());
        writeElement(buffer, "IS_NON_EDITABLE", info.isNonEditable());
        writeElement(buffer, "IS_UNITY", info.unity);
        writeElement(buffer, "IS_FAVORITE", info.isFavorite());
        writeElement(buffer, "ADDRESS_TYPE", info.addressType);
        writeElement(buffer, "GATEWAY", info.gateway);
        writeElement(buffer, "SUBNETMASK", info.subnetMask);
        writeElement(buffer, "CAMERA_COUNT", info.cameraCount);
        writeElement(buffer, "PRODUCT_NAME", info.productName);
        writeElement(buffer, "SUPPORT_PUSH", info.supportPush);
        writeElement(buffer, "DEVICE_TYPE", info.deviceType);
        closeTag(buffer, "SITEINFO");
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

    @Override
    protected final void beginElement(Object item, String tagName) {
    }

    @Override
    protected final void applyField(Object item, String name, String value) {
        DeviceInfo info = (DeviceInfo) item;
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
            info.setPassword(DeviceEntry.decodeKey(info, value));
        }
        else if (name.equalsIgnoreCase("ADDRESS")) {
            info.setDeviceModel(value);
        }
        else if (name.equalsIgnoreCase("MAC_ADDRESS")) {
            info.setMacAddress(value);
        }
        else if (name.equalsIgnoreCase("USEDVRNS")) {
            info.setActive( value.contentEquals("0") ? false: true );
        }
        else if (name.equalsIgnoreCase("PORT")) {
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
            info.setTopMost( value.contentEquals("0") ? false: true );
        }
        else if (name.equalsIgnoreCase("IS_NON_EDITABLE")) {
            info.setNonEditable( value.contentEquals("0") ? false: true );
        }
        else if (name.equalsIgnoreCase("IS_UNITY")) {
            info.setPortsMatch( value.contentEquals("0") ? false: true );
        }
        else if (name.equalsIgnoreCase("IS_FAVORITE")) {
            info.setFavorite( value.contentEquals("0") ? false: true );
        }
        else if (name.equalsIgnoreCase("ADDRESS_TYPE")) {
            info.setVideoChannels(Integer.valueOf(value));
        }
        else if (name.equalsIgnoreCase("GATEWAY")) {
            info.setAudioChannels(Integer.valueOf(value));
        }
        else if (name.equalsIgnoreCase("SUBNETMASK")) {
            info.setAlarmInputs(Integer.valueOf(value));
        }
        else if (name.equalsIgnoreCase("CAMERA_COUNT")) {
            info.setAlarmOutputs(Integer.valueOf(value));
        }
        else if (name.equalsIgnoreCase("PRODUCT_NAME")) {
        	info.setIpAddress(value);
        }
        else if (name.equalsIgnoreCase("SUPPORT_PUSH")) {
            info.setOnline( value.contentEquals("0") ? false: true );
        }
        else if (name.equalsIgnoreCase("DEVICE_TYPE")) {
        	info.setModelId(Integer.valueOf(value));
        }
    }

    @Override
    protected final void onStartElement(String tagName) {
    }
}
