/*
 * Holds a list of payment records, each with date, house, fee items, amount, status and bill data
 * as plain strings. Both types implement Serializable, but dataList is typed as the List
 * interface, so Java serialization succeeds only when the list actually assigned is itself
 * serializable.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;
import java.util.List;

public class PaymentRecodeBean implements Serializable {

    public List<DataList> dataList;

    public class DataList implements Serializable{
        public String paymentDate;
        public String id;
        public String houseName;
        public String feeItemNames;
        public String amount;
        public String status;
        public String methodType;
        public String type;
        public String pdfPath;
        public String billNo;
        public String billType;
        public String receiptQrcode;
    }
}
