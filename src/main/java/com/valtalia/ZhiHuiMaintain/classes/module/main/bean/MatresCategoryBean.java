/*
 * Wraps the list of material categories, each with an id, a name and a selection flag, all exposed
 * through plain getters and setters.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/** Material categories of the material application screen. */
public class MatresCategoryBean {

    private ArrayList<MaterielCategory> materielCategoryList;

    public ArrayList<MaterielCategory> getMaterielCategoryList() {
        return materielCategoryList;
    }

    public void setMaterielCategoryList(ArrayList<MaterielCategory> materielCategoryList) {
        this.materielCategoryList = materielCategoryList;
    }

    public static class MaterielCategory {

        private String id;
        /** Selected in the category list (set on the client). */
        private boolean check;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns false until setCheck(true) is called, because a boolean field starts as false.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
}
}
