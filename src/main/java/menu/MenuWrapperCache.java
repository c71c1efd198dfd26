/*
 * Caches one ActionCallback wrapper per MenuItemInfo, so repeated wraps of the same item return
 * the same wrapper until its entry is removed. The cache is created lazily on the first wrap.
 * Entries can be dropped by item id, by group id, or all at once. Submenus pass through unwrapped,
 * and the submenu cache is only ever cleared here.
 */
package menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import collection.ArrayMap2;
import menuitem.MenuItemInfo;

public abstract class MenuWrapperCache {
    public final Context context;
    public ArrayMap2<MenuItemInfo, MenuItem> wrapperCache;
    public ArrayMap2 subMenuCache;
    
    public MenuWrapperCache(Context context) {
        this.context = context;
    }
    
    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof MenuItemInfo) {
            MenuItemInfo supportMenuItem = (MenuItemInfo) menuItem;
            
            if (wrapperCache == null) {
                wrapperCache = new ArrayMap2<>();
            }
            
            MenuItem wrappedMenuItem = wrapperCache.get(supportMenuItem);
            
            if (wrappedMenuItem == null) {
                wrappedMenuItem = new ActionCallback(context, supportMenuItem);
                wrapperCache.put((MenuItemInfo) menuItem, wrappedMenuItem);
            }
            
            return wrappedMenuItem;
        }
        
        // Items that are not MenuItemInfo are returned unchanged and are never cached.
        return menuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        return subMenu;
    }

    public final void clearCaches() {
        if (wrapperCache != null) {
            wrapperCache.clear();
        }
        
        if (subMenuCache != null) {
            subMenuCache.clear();
        }
    }
    
    public final void removeGroup(int groupId) {
        if (wrapperCache == null) {
            return;
        }
        
        for (int i = 0; i < wrapperCache.size(); i++) {
            MenuItemInfo supportMenuItem = wrapperCache.keyAt(i);

            if (supportMenuItem.getGroupId() == groupId) {
                wrapperCache.removeAt(i);
                // i is decremented so the index just vacated by removeAt is checked again; without
                // it the entry that moves into that slot would be skipped.
                i--;
            }
        }
    }
    
    public final void removeItem(int id) {
        if (wrapperCache == null) {
            return;
        }
        
        for (int i = 0; i < wrapperCache.size(); i++) {
            MenuItemInfo supportMenuItem = wrapperCache.keyAt(i);

            if (supportMenuItem.getItemId() == id) {
                wrapperCache.removeAt(i);
                // Stops at the first match, so at most one entry per item id is removed.
                break;
            }
        }
    }
}
