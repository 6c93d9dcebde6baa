/*
 * Groups fees in three levels: a house name, a list of objects, and under each object a list of
 * fee entries with a settable check flag. Every field is public and starts null, except check,
 * which starts false as a primitive boolean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.List;

public class PayPropertyBean {
    public String houseName;
    public List<ObjectList> objectList;

    public class ObjectList {
        public String objectName;
        public List<FeeList> feeList;

        public class FeeList {
            public boolean check;
            public String amount;
            public String objectName;
            public String memo;
            public String id;
            public String isFine;
        }
    }

}
