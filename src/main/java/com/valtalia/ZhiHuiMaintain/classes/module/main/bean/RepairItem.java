package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A repair item of the three-level item tree; the chosen leaf is kept as JSON under
 * "sp_maintainId".
 */
public class RepairItem {

    /**
     * id and name come from the item list request; the chosen leaf is stored as JSON and read back
     * into this type.
     */
    private String id;
    private String name;
    /** Has child items. */
    private boolean parent;
    /** 0 in-home, 1 public area. */
    private int formType;
    /**
     * Children are ItemList, which is Serializable so a list of them can travel in extras under
     * "child"; RepairItem itself is not Serializable.
     */
    private ArrayList<ItemList> children;
    /**
     * Faults offered for this item; null when the JSON leaves the list out, so check before
     * iterating.
     */
    private ArrayList<MalfunctionList> malfunctionList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public ArrayList<ItemList> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ItemList> children) {
        this.children = children;
    }

    public ArrayList<MalfunctionList> getMalfunctionList() {
        return malfunctionList;
    }

    public void setMalfunctionList(ArrayList<MalfunctionList> malfunctionList) {
        this.malfunctionList = malfunctionList;
    }

    /**
     * A child item; a list of them travels in extras under "child". As a chosen leaf it is stored
     * as JSON and read back as a RepairItem, so it carries the malfunction list too.
     */
    public static class ItemList implements Serializable {

        /**
         * Same fields as RepairItem except formType, so a leaf's JSON read back as a RepairItem
         * leaves formType at the int default 0 (in-home).
         */
        private String id;
        private String name;
        private boolean parent;
        /**
         * Children are ItemList again, so the same type serves every level below the top.
         */
        private ArrayList<ItemList> children;
        private ArrayList<MalfunctionList> malfunctionList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isParent() {
            return parent;
        }

        public void setParent(boolean parent) {
            this.parent = parent;
        }

        public ArrayList<ItemList> getChildren() {
            return children;
        }

        public void setChildren(ArrayList<ItemList> children) {
            this.children = children;
        }

        public ArrayList<MalfunctionList> getMalfunctionList() {
            return malfunctionList;
        }

        public void setMalfunctionList(ArrayList<MalfunctionList> malfunctionList) {
            this.malfunctionList = malfunctionList;
        }
    }

    /** A fault that can be ticked for the chosen item. */
    public static class MalfunctionList implements Serializable {

        /**
         * Only id and name are kept; whether a fault is ticked is held elsewhere.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
