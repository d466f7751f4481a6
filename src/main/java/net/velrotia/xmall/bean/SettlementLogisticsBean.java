/*
 * Serializable data holder for the logistics choices of a settlement: the outer bean only wraps
 * the list, and each nested entry keeps its own fields with plain getters and setters and no
 * logic.
 */
package net.velrotia.xmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The logistics levels (timeliness) offered for an order, handed to the level picker; name is the level's key, text its label, select marks the chosen one.
 */
public class SettlementLogisticsBean implements Serializable {
    /**
     * Null until set; getLogistics hands back this same list, so changing an entry's select
     * changes the bean itself.
     */
    private List<SettlementLogistic> logistics;

    public List<SettlementLogistic> getLogistics() {
        return logistics;
    }

    public void setLogistics(List<SettlementLogistic> logistics) {
        this.logistics = logistics;
    }

    /**
     * Must stay Serializable too, since serializing the outer bean writes every entry of the list.
     */
    public static class SettlementLogistic implements Serializable {
        private String name;
        private String text;
        private String description;
        private String icon;
        /**
         * False by default; nothing here keeps only one entry selected.
         */
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
