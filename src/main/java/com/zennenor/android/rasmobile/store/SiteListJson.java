/*
 * Converts a list of DeviceInfo sites to and from a JSON document that has a top-level address,
 * port and version and a KEY_SiteList array. toJson writes version 3001 and leaves out locked
 * sites, while parseSiteList rejects versions that sort after 3001 and rebuilds each DeviceInfo.
 * Passwords are written through encryptText and read through decryptText, which share an AES key
 * that padKey builds from the OEM display name, and which prefix the site name and then strip it.
 * The product strings map to the same model ids in both directions.
 */
package com.zennenor.android.rasmobile.store;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.util.ByteUtil;

public class SiteListJson {

    public static SiteList parseSiteList(String json) throws VersionMismatchException, JSONException
    {
        JSONObject jObject = new JSONObject(json);

        // A missing key throws JSONException and a non-numeric port throws NumberFormatException;
        // either one aborts the whole parse.
        String portStr = jObject.getString("KEY_DvrnsPort");
        int dvrnsPort = Integer.parseInt(portStr);
        String dvrnsAddress = jObject.getString("KEY_DvrnsAddress");

        final String ver = jObject.getString("KEY_Version");
        // Plain string comparison: 3001 and 3000 pass, while 3002 throws VersionMismatchException.
        if ( "3001".compareTo(ver) < 0 ) {
            throw new VersionMismatchException();
        }

        SiteList list = new SiteList();
        JSONArray siteArray = jObject.getJSONArray("KEY_SiteList");

        for(int i = 0 ; i < siteArray.length(); i++)
        {
            JSONObject site = siteArray.getJSONObject(i);
            DeviceInfo info = new DeviceInfo();

            info.setActive( site.getBoolean("KEY_SiteUseDvrns") );
            info.setFirmwareVersion( site.getString("KEY_SiteMemo") );
            info.setMediaPort( Integer.parseInt(site.getString("KEY_SiteSearchPort")) );
            info.setStreamPort( Integer.parseInt(site.getString("KEY_SiteWatchPort")) );
            info.setWebPort( Integer.parseInt(site.getString("KEY_SiteAudioPort")) );
            info.setName( site.getString("KEY_SiteName") );
            info.setUsername( site.getString("KEY_SiteUserId") );

            String channel = null;
            // An absent camera count is tolerated: the exception is swallowed, and a missing or
            // empty value becomes 0.
            try {
                channel = site.getString("KEY_SiteCameraCount");
            }
            catch (Exception ignored) {}

            info.setCameraCount( (channel == null || channel.isEmpty())? 0: Integer.parseInt(channel) );

            String sp = site.getString("KEY_SitePassword");
            // The name must already be set, since decryptText strips info.getName() from the front
            // of the decrypted text.
            String pp = decryptText(info.getName(), sp);
            info.setPassword(pp);

            info.setControlPort( Integer.parseInt(site.getString("KEY_SiteAdminPort")) );

            String product = site.getString("KEY_SiteProductInfo");
            // Unrecognised product strings leave -1; the mapping mirrors the switch in toJson.
            int deviceType = -1;
            if( product.equals("SiteInfo_ProductInfo_DVR") ) {
                deviceType = 0;

            } else if( product.equals("SiteInfo_ProductInfo_INT") ) {
            	deviceType = 1;

            } else if (product.equals("SiteInfo_ProductInfo_HYBRID_DVR")) {
            	deviceType = 6;
    			
            } else if( product.equals("SiteInfo_ProductInfo_IPCAMERA") ) {
                deviceType = 3;

            } else if( product.equals("SiteInfo_ProductInfo_NVR") ) {
                deviceType = 7;

            }
            info.setModelId(deviceType);

            info.setPortsMatch( site.getBoolean("KEY_SiteUseUnityPort") );
            info.setFavorite( site.getBoolean("KEY_SiteIsFavorite") );

            info.setControlPort( Integer.parseInt(site.getString("KEY_SiteAdminPort")) );
            info.setDeviceModel( site.getString("KEY_SiteAddress") );

            list.sites.add(info);
        }

        // The top-level address and port are copied only after every site has parsed.
        list.dvrnsAddress = dvrnsAddress;
        list.dvrnsPort = dvrnsPort;

        return list;
    }

    public static String encryptText(String name, String value) {
        // The key comes from the OEM display name, so only a build with the same name can decrypt
        // what this writes.
        String salt = ValueHolder.getOemDisplayName();
        // The name is prefixed to the value before encryption and decryptText removes it again,
        // e.g. name Lobby and value abc encrypt the text Lobbyabc.
        String sum = name + value;
        String newStr = null;

        try {
            // Decodes the platform-default bytes as UTF-8; if UTF-8 were unsupported, the raw
            // concatenation would be used.
            newStr = new String( sum.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // fall back to the unconverted string
            newStr = sum;
        }

        try {
            byte[] keyBytes = padKey(salt.getBytes());
            byte[] rawBytes = newStr.getBytes();
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] ret = cipher.doFinal(rawBytes);

            // The ciphertext is passed through ByteUtil.copyBounded into a 256-byte buffer, and
            // the size it returns cuts the resulting string.
            byte[] buffer = new byte[256];
            int size = ByteUtil.copyBounded(buffer, ret);

            sum = new String(buffer).substring(0, size);
        }
        catch (Exception ignored) {
        }

        // On any failure in the block above, sum still holds the name and value unencrypted, and
        // that is what is returned.
        return sum;
    }

    public static String toJson(List<DeviceInfo> sites) throws JSONException
    {
        JSONObject jObject = new JSONObject();
        jObject.put("KEY_DvrnsPort", String.format("%d", Settings2.getInstance().getDvrnsPort() ));
        jObject.put("KEY_DvrnsAddress", Settings2.getInstance().getDvrnsAddress() );
        jObject.put("KEY_Version", "3001");

        JSONArray siteArray = new JSONArray();
        int i = 0;
        for(DeviceInfo info: sites)
        {
            // Locked sites are left out; i counts only the sites written, so the array has no
            // gaps.
            if (info.getLocked())
                continue;

            String n = info.getName();
            String p = encryptText(n, info.getPassword());

            String product = "";
            // Model ids other than 0, 1, 3, 6 and 7 give an empty product string, which
            // parseSiteList reads back as -1.
            switch( info.getModelId() )	{
                case 0:
                    product = "SiteInfo_ProductInfo_DVR";
                    break;

                case 1:
                    product = "SiteInfo_ProductInfo_INT";
                    break;

                case 6:
                    product = "SiteInfo_ProductInfo_HYBRID_DVR";
                    break;
    			
                case 3:
                    product = "SiteInfo_ProductInfo_IPCAMERA";
                    break;
    			
                case 7:
                    product = "SiteInfo_ProductInfo_NVR";
                    break;
            }

            JSONObject site = new JSONObject();
            site.put("KEY_SiteUseDvrns", info.getActive());
            site.put("KEY_SiteMemo", info.getFirmwareVersion());
            site.put("KEY_SiteSearchPort", String.format("%d", info.getMediaPort()));
            site.put("KEY_SiteWatchPort", String.format("%d", info.getStreamPort()));
            site.put("KEY_SiteAudioPort", String.format("%d", info.getWebPort()));
            site.put("KEY_SiteName", n);
            site.put("KEY_SiteUserId", info.getUsername());
            site.put("KEY_SitePassword", p);
            site.put("KEY_SiteProductInfo", product);
            // Unlike the ports, the camera count is stored as a number rather than a formatted
            // string.
            site.put("KEY_SiteCameraCount", info.getCameraCount());
            site.put("KEY_SiteUseUnityPort", info.getPortsMatch());
            site.put("KEY_SiteIsFavorite", info.getFavorite());
            site.put("KEY_SiteAdminPort", String.format("%d", info.getControlPort()));
            site.put("KEY_SiteAddress",  info.getDeviceModel());

            siteArray.put(i, site);
            ++i;
        }
        jObject.put("KEY_SiteList", siteArray);

        String encrypt = jObject.toString();
        return encrypt;
    }

    static { SiteListJson.class.getName(); }

    private static byte[] padKey(byte[] key) {
        // A 32-byte array, so the key is AES-256 sized; the key bytes fill it from the start and
        // the rest stay zero, while a key over 32 bytes makes arraycopy throw, which both callers
        // catch.
        byte[] block_key = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0,};

        System.arraycopy(key, 0, block_key, 0, key.length);
        return block_key;
    }

    public static String decryptText(String name, String value) {
        String salt = ValueHolder.getOemDisplayName();
        String newStr = null;

        try {
            byte[] tempByte = new byte[value.length()];

            // ByteUtil.decode fills tempByte from the stored text, and its return value is used as
            // the end of the copied range.
            byte[] buffer = Arrays.copyOfRange(tempByte, 0,
                    ByteUtil.decode(tempByte, value.getBytes()));

            byte[] keyBytes = padKey(salt.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] resultByte = cipher.doFinal(buffer);

            newStr = new String(resultByte);
        }
        catch (Exception ignored) {
            // on failure the stored value is used unchanged
            newStr = value;
        }

        try {
            // Re-decodes the name the same way encryptText does, so the prefix check compares like
            // with like.
            name = new String(name.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Only a leading copy of the name is removed, e.g. Lobbyabc becomes abc; a value that
        // failed to decrypt comes back whole unless it starts with the name.
        if( newStr.startsWith(name))
        {
            newStr = newStr.substring(name.length());
        }

        return newStr;
    }
}
