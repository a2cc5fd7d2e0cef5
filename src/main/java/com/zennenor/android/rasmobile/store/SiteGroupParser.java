/*
 * Converts an ItemList to and from a SITEGROUPINFO XML section. toXml writes the name, one key
 * element per non-null entry with its site name and camera index, and the favorite flag. On
 * reading, onStartElement clears the per-key fields, applyAttribute fills them or sets the list's
 * name and favorite flag, and applyValue adds the entry when a key element closes.
 */
package com.zennenor.android.rasmobile.store;

public final class SiteGroupParser extends AbstractXmlHandler {
    private static final String KEY_ELEMENT_NAME = "_SITEINFO_KEY_ELEMENT_NAME";
    private static final String KEY_ELEMENT_INDEX = "_SITEINFO_KEY_ELEMENT_INDEX";
    private static final String KEY_ELEMENT_CAMERA = "_SITEINFO_KEY_ELEMENT_CAMERA";
    private static final String KEY_ELEMENT = "_SITEINFO_KEY_ELEMENT";
    /**
     * There is one shared instance, and the per-key fields live on it, so parses through it must
     * not overlap.
     */
    private static SiteGroupParser INSTANCE = new SiteGroupParser();
    private String siteName = null;
    private int cameraId = -1;
    private boolean includeElement = true;

    public static SiteGroupParser getInstance() {
        return SiteGroupParser.INSTANCE;
    }

    /**
     * Serializes a site group as an XML section.
     */
    static String toXml(ItemList itemList) {
        StringBuffer buffer = new StringBuffer();
        appendOpenTag(buffer, "SITEGROUPINFO");
        // Names are escaped and camera ids written as decimal text, which is what applyAttribute
        // reads back.
        appendElement(buffer, "_NAME", escapeXml(itemList.getName()));
        appendOpenTag(buffer, "_SITEINFO_KEY_LIST");
        for (IndexedName key : itemList.items) {
            if (key != null) {
                appendOpenTag(buffer, KEY_ELEMENT);
                appendElement(buffer, KEY_ELEMENT_NAME, escapeXml(key.getName()));
                appendElement(buffer, KEY_ELEMENT_CAMERA, Integer.toString(key.getIndex()));
                appendCloseTag(buffer, KEY_ELEMENT);
            }
        }
        appendCloseTag(buffer, "_SITEINFO_KEY_LIST");
        appendBooleanElement(buffer, "_IS_FAVORITE", itemList.getFavorite());
        appendCloseTag(buffer, "SITEGROUPINFO");
        return buffer.toString();
    }

    @Override
    protected final Object createItem() {
        return new ItemList();
    }

    @Override
    protected void applyAttribute(Object item, String tagName, String content) {
        ItemList itemList = (ItemList) item;
        // Blank or whitespace-only text is ignored, so such an element leaves the name, favorite
        // flag and key fields unchanged.
        if (!content.trim().equals("")) {
            if (tagName.equalsIgnoreCase("_NAME")) {
                itemList.setName(content);
            }
            else if (tagName.equalsIgnoreCase(KEY_ELEMENT_NAME)) {
                siteName = content;
            }
            else if (tagName.equalsIgnoreCase(KEY_ELEMENT_INDEX)) {
                // Any key that carries a non-blank index element is dropped when it closes.
                includeElement = false;
            }
            else if (tagName.equalsIgnoreCase(KEY_ELEMENT_CAMERA)) {

                // Non-numeric text makes Integer.valueOf throw NumberFormatException.
                cameraId = Integer.valueOf(content);
            }
            else if (tagName.equalsIgnoreCase("_IS_FAVORITE")) {
                // Only the exact text "0" clears the flag; "1" or "yes" sets it.
                itemList.setFavorite(!content.contentEquals("0") ? true : false);
            }
        }
    }

    @Override
    protected void onStartElement(String localName) {
        if (localName.equalsIgnoreCase(KEY_ELEMENT)) {
            siteName = null;
            cameraId = -1;
            includeElement = true;
        }
    }

    @Override
    protected void applyValue(Object item, String element) {
        ItemList itemList = (ItemList) item;
        if (element.equalsIgnoreCase(KEY_ELEMENT)) {
            if (includeElement) {
                // A key with no non-blank name is still added, with a null name; without a camera
                // element it gets -1.
                itemList.addItem(siteName, cameraId);
            }
            siteName = null;
            cameraId = -1;
            includeElement = true;
        }
    }

    @Override
    protected String getRootTag() {
        // Matches the tag toXml opens, so its output can be read back.
        return "SITEGROUPINFO";
    }
}
