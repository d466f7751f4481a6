/*
 * Parses repair items grouped by category: each DataBean names a category and lists ItemListBean
 * entries, and each item lists its parts as PartInfoListBean. Items and parts both carry a checked
 * flag with a setter, so the tree also holds selection state, which is edited in place.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryRepairItemVO extends BaseVO implements Serializable {
    private List<InquiryRepairItemVO.DataBean> data;

    public List<InquiryRepairItemVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<InquiryRepairItemVO.DataBean.ItemListBean> itemList;
        private String category;

        public List<InquiryRepairItemVO.DataBean.ItemListBean> getItemList() {
            return itemList;
        }

        public String getCategory() {
            return category;
        }

        public static class ItemListBean implements Serializable {
            /**
             * A primitive, so it reads 0 when the key is absent.
             */
            private int itemId;
            private boolean checked;
            private List<InquiryRepairItemVO.DataBean.ItemListBean.PartInfoListBean> partInfoList;
            private String itemName;

            public int getItemId() {
                return itemId;
            }

            public boolean isChecked() {
                return checked;
            }

            /**
             * Sets only this item's flag and does not cascade to the entries of partInfoList, so
             * item and part selections can disagree unless the caller syncs them.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public List<InquiryRepairItemVO.DataBean.ItemListBean.PartInfoListBean> getPartInfoList() {
                return partInfoList;
            }

            public String getItemName() {
                return itemName;
            }

            public static class PartInfoListBean implements Serializable {
                private boolean checked;
                private String name;

                public boolean isChecked() {
                    return checked;
                }

                /**
                 * Changes this one part alone and leaves the owning item's checked flag as it was.
                 */
                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public String getName() {
                    return name;
                }

            }

        }

    }

}
