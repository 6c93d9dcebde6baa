/*
 * A list row with check state, count and icon, and a ShoppingHead holding its group's title,
 * number and check state.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.panlife.model;

public class PanlifeModel {

    public boolean isCheck;
    public int count;
    public String shoppingIcon;
    public ShoppingHead shoppingHead;
    public static class ShoppingHead {

        public String shoppingTtitle;
        public int seclect;
        public boolean isCheck;
    }
}
