/*
 * Carries a list of editable part rows, each with a check flag, name, amount, OEM code and id, all
 * readable and writable through setters. The outer class and each row implement Serializable, so
 * rows can go through Java serialization as long as the list instance itself is serializable too.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryEditPartVO extends BaseVO implements Serializable {
    private List<InquiryEditPartVO.Items> items;

    public List<InquiryEditPartVO.Items> getItems() {
        return items;
    }

    public void setItems(List<InquiryEditPartVO.Items> items) {
        this.items = items;
    }

    public static class Items implements Serializable {
        /**
         * A new row starts unchecked, because boolean fields default to false.
         */
        private boolean check;
        private String name;
        /**
         * An int with no bounds check, so any value, including 0 or a negative, is stored as
         * given.
         */
        private int amount;
        private String oem;
        private int id;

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

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getOem() {
            return oem;
        }

        public void setOem(String oem) {
            this.oem = oem;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }

}
