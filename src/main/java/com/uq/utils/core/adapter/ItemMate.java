/*
 * Holds the data for one RecyclerView row: the layout resource to inflate, the row's data object,
 * a selection flag and an optional type id. MultiRecyclerAdapter reads the layout id to inflate
 * each row and passes the whole object to convert and to its click listeners.
 */
package com.uq.utils.core.adapter;

/***
 * RecyclerView 所对应的item实体
 */

public class ItemMate<T>
{
    private int mLayoutId;
    private Object mData;
    private boolean isSelect;
    /**
     * Only the second constructor sets this, so it stays null otherwise.
     */
    private String typeId;

    public ItemMate(int mLayoutId, Object mData)
    {
        this.mLayoutId = mLayoutId;
        this.mData = mData;
        isSelect = false;
    }

    public ItemMate(int mLayoutId, Object mData, String typeId)
    {
        this.mLayoutId = mLayoutId;
        this.mData = mData;
        this.typeId = typeId;
        isSelect = false;
    }

    /**
     * The selection state is given directly here. The other constructors start it unselected.
     */
    public ItemMate(int mLayoutId, Object mData, boolean is)
    {
        this.mLayoutId = mLayoutId;
        this.mData = mData;
        isSelect = is;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public void setSelect(boolean select)
    {
        isSelect = select;
    }

    public int getmLayoutId()
    {
        return mLayoutId;
    }

    public void setmLayoutId(int mLayoutId)
    {
        this.mLayoutId = mLayoutId;
    }

    public Object getmData()
    {
        return mData;
    }

    public String getTypeId()
    {
        return typeId;
    }

    public void setmData(Object mData)
    {
        this.mData = mData;
    }

}
