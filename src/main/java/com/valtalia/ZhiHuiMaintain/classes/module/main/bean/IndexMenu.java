/*
 * Holds a menu tree of exactly three levels. The root has a code and a code name. Below it is a
 * list of ChildNode entries that add a name and an icon, and under each of those a list of
 * ChildNodes leaves with the same four fields but no children. Because the leaf class has no
 * children field, deeper nesting can't be held. All three classes are Serializable, so a whole
 * tree can be passed through Java serialization.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Server-driven menu tree of /cyberway-msf-core/api/menu/type/tree.
 */
public class IndexMenu implements Serializable {

    private String code;
    private String codeName;
    /**
     * Null until set; the getter returns this same list, so changes made through it alter the
     * tree.
     */
    private ArrayList<ChildNode> children;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public ArrayList<ChildNode> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ChildNode> children) {
        this.children = children;
    }

    /**
     * An entry of a tab menu; its children make up the sub-menu.
     */
    public static class ChildNode implements Serializable {

        private String code;
        private String codeName;
        private String name;
        /**
         * icon is kept as a plain string; nothing here loads or checks it.
         */
        private String icon;
        /**
         * ChildNodes is a separate static class rather than ChildNode again, which is what caps
         * the tree at this depth.
         */
        private ArrayList<ChildNodes> children;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCodeName() {
            return codeName;
        }

        public void setCodeName(String codeName) {
            this.codeName = codeName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public ArrayList<ChildNodes> getChildren() {
            return children;
        }

        public void setChildren(ArrayList<ChildNodes> children) {
            this.children = children;
        }

        /**
         * An entry of a sub-menu screen.
         */
        public static class ChildNodes implements Serializable {

            private String code;
            /**
             * codeName sits beside code at every level; the two are independent strings, and
             * nothing here looks one up from the other.
             */
            private String codeName;
            private String name;
            private String icon;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCodeName() {
                return codeName;
            }

            public void setCodeName(String codeName) {
                this.codeName = codeName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
