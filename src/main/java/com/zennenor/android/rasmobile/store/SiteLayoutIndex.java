package com.zennenor.android.rasmobile.store;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * An index from site names to the names of the layouts that contain them.
 */
final class SiteLayoutIndex {
    /**
     * Maps a site name to a sorted set of layout names. A site has an entry only while at least
     * one indexed layout contains it.
     */
    private HashMap<String, Set<String>> layoutsBySite = new HashMap<String, Set<String>>();

    /**
     * Adds all of the sites from a layout to the index.
     *
     * @param layout The layout to be indexed.
     */
    public final void indexLayout(ItemList layout) {
        List<String> siteNames = layout.getNames();
        if (siteNames != null) {
            for (String siteName : siteNames) {
                String layoutName = layout.getName();
                Set<String> layoutNames = layoutsBySite.get(siteName);
                if (layoutNames == null) {
                    // TreeSet keeps layout names sorted, so callers iterate them alphabetically.
                    layoutNames = new TreeSet<String>();
                }
                layoutNames.add(layoutName);
                layoutsBySite.put(siteName, layoutNames);
            }
        }
    }

    /**
     * Determines whether the site is in any of the layouts.
     *
     * @param siteName The name of the site to look for.
     * @return True if the site is found in any layout, false otherwise.
     */
    public final boolean hasSite(String siteName) {
        return layoutsBySite.containsKey(siteName);
    }

    /**
     * Gets the names of the layouts containing the specified site.
     *
     * @param siteName The site name to look for.
     * @return The set of layouts containing the specified site, or null if the
     *         site is not found.
     */
    public final Set<String> getLayoutNames(String siteName) {
        Set<String> layoutNames = null;
        if (layoutsBySite.containsKey(siteName)) {
            // Returns the live set from the index, not a copy. Later index changes show through
            // it.
            layoutNames = layoutsBySite.get(siteName);
        }
        return layoutNames;
    }

    /**
     * Removes all of the sites from a layout from the index.
     *
     * @param layout The layout to be unindexed.
     */
    public final void unindexLayout(ItemList layout) {
        List<String> siteNames = layout.getNames();
        if (siteNames != null) {
            for (String siteName : siteNames) {
                String layoutName = layout.getName();
                Set<String> layoutNames = layoutsBySite.get(siteName);
                if (layoutNames != null) {
                    layoutNames.remove(layoutName);
                    // Empty sets are dropped so that hasSite turns false once no layout holds the
                    // site.
                    if (layoutNames.isEmpty()) {
                        layoutsBySite.remove(siteName);
                    }
                }
            }
        }
    }
}
