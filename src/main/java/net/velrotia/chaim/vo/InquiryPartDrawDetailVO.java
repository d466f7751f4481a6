/*
 * Holds the values of one part entry: names, numbers and a price as strings, an int flag, one set
 * of pots_X1, pots_X2, pots_Y1 and pots_Y2 integer coordinates, and a list of Pots entries with
 * the same four coordinates. Only select, touch and potsList can be changed through its methods;
 * every other field has a getter and no setter here. It carries no logic, so any meaning of the
 * coordinates lives in the code that reads them.
 */
package net.velrotia.chaim.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Pots implements Serializable as well, so an instance and the Pots entries in its list can go
 * through Java serialization, as long as the list object itself is serializable.
 */
public class InquiryPartDrawDetailVO implements Serializable {
    /**
     * select and touch are plain flags that start false and change only through their setters.
     */
    private boolean select;
    private String partgroup_name;
    private String part_number;
    private String detailid;
    private String part_name_cn;
    /**
     * Null until set; the getter hands back this same list, so changes a caller makes to it change
     * this entry.
     */
    private List<InquiryPartDrawDetailVO.Pots> potsList;
    private int flag;
    private int pots_X1;
    private int pots_X2;
    private int pots_Y1;
    private int pots_Y2;
    private String pots_number;
    private String sale_price;
    private boolean touch;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPartgroup_name() {
        return partgroup_name;
    }

    public String getPart_number() {
        return part_number;
    }

    public String getDetailid() {
        return detailid;
    }

    public String getPart_name_cn() {
        return part_name_cn;
    }

    public List<InquiryPartDrawDetailVO.Pots> getPotsList() {
        return potsList;
    }

    public void setPotsList(List<InquiryPartDrawDetailVO.Pots> potsList) {
        this.potsList = potsList;
    }

    public int getFlag() {
        return flag;
    }

    public int getPots_X1() {
        return pots_X1;
    }

    public int getPots_X2() {
        return pots_X2;
    }

    public int getPots_Y1() {
        return pots_Y1;
    }

    public int getPots_Y2() {
        return pots_Y2;
    }

    public String getPots_number() {
        return pots_number;
    }

    public String getSale_price() {
        return sale_price;
    }

    public boolean isTouch() {
        return touch;
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    /**
     * Repeats the outer entry's four coordinate fields, each one settable and 0 by default.
     */
    public static class Pots implements Serializable {
        private int pots_Y2;
        private int pots_Y1;
        private int pots_X2;
        private int pots_X1;

        public int getPots_Y2() {
            return pots_Y2;
        }

        public void setPots_Y2(int pots_Y2) {
            this.pots_Y2 = pots_Y2;
        }

        public int getPots_Y1() {
            return pots_Y1;
        }

        public void setPots_Y1(int pots_Y1) {
            this.pots_Y1 = pots_Y1;
        }

        public int getPots_X2() {
            return pots_X2;
        }

        public void setPots_X2(int pots_X2) {
            this.pots_X2 = pots_X2;
        }

        public int getPots_X1() {
            return pots_X1;
        }

        public void setPots_X1(int pots_X1) {
            this.pots_X1 = pots_X1;
        }

    }

}
