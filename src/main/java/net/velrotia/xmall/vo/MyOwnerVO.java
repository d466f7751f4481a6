/*
 * Holds a list of owners under data.ownerList. Each owner has an int id, a name, a mobile number
 * and a namePinYin string, all passed through plain getters and setters.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class MyOwnerVO extends BaseVO {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and OwnerList implement Serializable so they can be written out with Java
     * serialization; MyOwnerVO does not declare this itself. Serializing a Data also needs the
     * concrete list held in ownerList to be serializable.
     */
    public static class Data implements Serializable {
        private List<OwnerList> ownerList;

        public List<OwnerList> getOwnerList() {
            return ownerList;
        }

        public void setOwnerList(List<OwnerList> ownerList) {
            this.ownerList = ownerList;
        }
    }

    public static class OwnerList implements Serializable {
        /**
         * Primitive int, 0 until set, so a missing id reads as 0. Values above 2,147,483,647
         * cannot be held.
         */
        private int ownerId;
        private String ownerName;
        private String ownerMobile;
        /**
         * Kept as text next to ownerName; nothing here derives it from the name.
         */
        private String namePinYin;

        public int getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(int ownerId) {
            this.ownerId = ownerId;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getOwnerMobile() {
            return ownerMobile;
        }

        public void setOwnerMobile(String ownerMobile) {
            this.ownerMobile = ownerMobile;
        }

        public String getNamePinYin() {
            return namePinYin;
        }

        public void setNamePinYin(String namePinYin) {
            this.namePinYin = namePinYin;
        }
    }
}
