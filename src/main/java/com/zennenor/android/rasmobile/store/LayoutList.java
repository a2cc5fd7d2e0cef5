package com.zennenor.android.rasmobile.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutList implements ItemCallback {
    @SuppressWarnings("unused")
    private static final String TAG = LayoutList.class.getSimpleName();
    private static final String FILENAME = "layoutlist.xml";
    private static final LayoutList INSTANCE = new LayoutList();
    private SiteLayoutIndex siteIndex = new SiteLayoutIndex();
    /**
     * Keyed by layout name. siteIndex must always describe exactly the layouts in this map.
     */
    private HashMap<String, ItemList> layouts = new HashMap<String, ItemList>();

    private LayoutList() {
        // Singleton; nothing to do.
    }

    public static LayoutList getInstance() {
        return LayoutList.INSTANCE;
    }

    /**
     * Add a layout if there isn't an existing layout with the same name.
     *
     * @return true if the layout was added (i.e. there wasn't an existing
     *         layout with the same name).
     */
    private boolean addIfAbsent(ItemList item) {
        boolean added = false;
        // A duplicate name leaves the stored layout in place and the new one is discarded.
        if (!layouts.containsKey(item.getName())) {
            item.setComparator(ItemSorter.getInstance());
            siteIndex.indexLayout(item);
            added = (layouts.put(item.getName(), item) == null) ? true : false;
        }
        return added;
    }

    @Override
    public final void accept(Object item) {
        // Parser callback while loading, so a duplicate layout name in the file is dropped without
        // notice.
        this.addIfAbsent((ItemList) item);
    }

    public final void removeLayout(String name) {
        if (layouts.containsKey(name)) {
            ItemList item = layouts.get(name);
            // Unindex before removing the entry, because the index lookup needs the stored
            // layout's site names.
            siteIndex.unindexLayout(item);
            layouts.remove(name);
        }
    }

    /**
     * Removes a name from the layout's list of sites. If the site doesn't
     * exist, nothing happens. If the resulting layout ends up empty, it is also
     * removed.
     *
     * @param siteName The site to remove.
     */
    public final void removeSite(String siteName) {
        if (siteIndex.hasSite(siteName)) {
            for (String layoutName : new ArrayList<String>(siteIndex.getLayoutNames(siteName))) {
                ItemList layout = layouts.get(layoutName);
                if (layout != null) {
                    siteIndex.unindexLayout(layout);
                    layout.removeByName(siteName);
                    // A layout left with no sites is removed rather than kept empty.
                    if (layout.getItemCount() == 0) {
                        this.removeLayout(layoutName);
                    } else {
                        this.replaceLayout(layoutName, layout);
                    }
                }
            }
        }
    }

    public final boolean replaceLayout(String name, ItemList item) {
        boolean replaced = false;

        // Same name: the stored object is updated in place, so references already handed out see
        // the new contents. The index is rebuilt from the old and new site lists first.
        if (name.compareTo(item.getName()) == 0) {
            ItemList oldItem = layouts.get(name);

            this.siteIndex.unindexLayout(oldItem);
            this.siteIndex.indexLayout(item);

            oldItem.assignFrom(item);
            replaced = true;
        } else if (this.addIfAbsent(item)) {
            this.removeLayout(name);
            replaced = true;
        }
        return replaced;
    }

    /**
     * Gets the layout with the specified name.
     *
     * @param name The name of the layout to get.
     * @return The layout with the specified name, or null if a layout with the
     *         name was not found.
     */
    public final ItemList getLayout(String name) {
        ItemList layout = null;

        if (layouts.containsKey(name)) {
            layout = layouts.get(name);
        }
        return layout;
    }

    /**
     * Gets the list of layouts, sorted by the item sorter.
     *
     * @return The sorted list of layouts.
     */
    public List<ItemList> getLayouts() {
        // The sort works on a copy, so the map is never reordered.
        List<ItemList> temp = new ArrayList<ItemList>(layouts.values());
        return ItemSorter.getInstance().sort(temp);
    }

    public List<ItemList> findLayouts(SortMode sortMode, boolean ascending) {
        List<ItemList> temp = new ArrayList<ItemList>(layouts.values());
        return ItemSorter.getInstance().sort(temp, sortMode, ascending);
    }

    public final int size() {
        return layouts.size();
    }

    public final boolean save(Context context) {
        StringBuffer buf = new StringBuffer();

        buf.append("<?xml version=\"1.0\"?>\n");
        buf.append(String.format("<%s VERSION=\"%s\">\n\n", "LAYOUTLIST", "1.0"));

        // HashMap order, so layouts are written in no particular order.
        for (ItemList item : layouts.values()) {
            buf.append(item.describe());
            buf.append("\n");
        }

        buf.append(String.format("</%s>", "LAYOUTLIST"));

        XmlFileHelper.writeFile(context, buf.toString(), FILENAME);
        // Returns true whatever the write does.
        return true;
    }

    public final boolean load(Context context) {
        // The old map and index are kept so that a failed parse restores them. Layouts parsed
        // before the failure are then discarded.
        HashMap<String, ItemList> backupSites = this.layouts;
        SiteLayoutIndex backupIndex = this.siteIndex;
        this.layouts = new HashMap<String, ItemList>();
        this.siteIndex = new SiteLayoutIndex();

        // The listener must be set before parsing so that each parsed group reaches accept.
        SiteGroupParser.getInstance().setListener(this);
        if (!XmlFileHelper.parseFile(context, SiteGroupParser.getInstance(), FILENAME)) {
            this.layouts = backupSites;
            this.siteIndex = backupIndex;
        }
        return true;
    }
}
