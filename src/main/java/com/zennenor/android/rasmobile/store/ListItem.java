/*
 * Base for named entries in sortable lists, carrying favorite, pinned and locked flags and a type
 * fixed at construction. Natural order is plain name order unless an ItemComparator is set, in
 * which case compareTo hands both items to it. SiteListManager sets ItemSorter on each site it
 * adds.
 */
package com.zennenor.android.rasmobile.store;

public abstract class ListItem implements Comparable
{
	/**
	 * Reserved name marking a temporary entry; isTemporary matches it ignoring case.
	 */
	public static final String		TEMPORARY_NAME	= "##TEMPORARY##";
	
	private ItemType				type			= ItemType.DEVICE;
	private ItemComparator			comparator		= null;
	private String					name			= "";
	private boolean					favorite		= false;
	private boolean					pinned			= false;
	private boolean					locked			= false;

	abstract public int getPriority();

	/* 인스턴스 생성. */
	protected ListItem(ItemType itemType)
	{
		this.type = itemType;
	}

	/* 아이템 유형 반환. */
	public final ItemType getType()
	{
		return type;
	}

	/* 아이템 이름 변경. */
	public final void setName(String name)
	{
		this.name = name;
	}

	/* 아이템 비교를 위한 정렬 지정. */
	public final void setComparator(ItemComparator comparator)
	{
		this.comparator = comparator;
	}

	/* 즐겨찾기 지정. */
	public final void setFavorite(boolean favorite)
	{
		this.favorite = favorite;
	}

	/* 정렬 지정이 없으면 이름을 기준으로 하는 정렬. */
	@Override
	public int compareTo(Object object)
	{
		// Throws ClassCastException if compared with anything other than a ListItem.
		ListItem other = (ListItem) object;
		return comparator != null ? comparator.compare(this, other) : this.name.compareTo(other.name);
	}

	/* 아이템 이름을 반환. */
	public final String getName()
	{
		return name;
	}

	public final boolean isTemporary()
	{
		return name.equalsIgnoreCase(ListItem.TEMPORARY_NAME);
	}

	public final void setPinned(boolean pinned)
	{
		this.pinned = pinned;
	}

	public final void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	/* 즐겨찾기 여부 반환 */
	public final boolean getFavorite()
	{
		return favorite;
	}

	public final boolean getPinned()
	{
		return pinned;
	}

	public final boolean getLocked()
	{
		return locked;
	}
}
