/*
 * Abstract base that describes a HorizontalScrollMenu's pages: subclasses supply the content
 * views, menu titles and callbacks for menu and page changes. The base keeps a reference to the
 * menu it is attached to.
 */
package com.velmevo.xyaq.school.adapter;

import android.view.View;

import com.velmevo.xyaq.school.view.HorizontalScrollMenu;

import java.util.List;

public abstract class MyViewPageAdapter
{
    private HorizontalScrollMenu mHorizontalScrollMenu;

    public abstract List<View> getContentViews();

    public abstract List<String> getMenuItems();
    
    public abstract void onMenuChanged(View v);

    public abstract void onPageChanged(View v, int position, boolean selected);



    public void setHorizontalScrollMenu(HorizontalScrollMenu horizontalScrollMenu)
    {
        mHorizontalScrollMenu = horizontalScrollMenu;
    }

    public HorizontalScrollMenu getHorizontalScrollMenu()
    {
        return mHorizontalScrollMenu;
    }
    
    /**
     * Requires setHorizontalScrollMenu to have been called first; it asks that menu to rebuild
     * from this adapter.
     */
    public void notifyDataSetChanged()
    {
        mHorizontalScrollMenu.notifyDataSetChanged(this);
    }
}
