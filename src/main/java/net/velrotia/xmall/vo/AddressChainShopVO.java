/*
 * Holds a response whose data is a list of id and name entries. If the data is absent, getData()
 * returns null.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 连锁分店 (/members/chain/shop/list.jhtml): the chain shops an address can belong to.
 */
public class AddressChainShopVO extends BaseVO {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id is a boxed Long, so an entry without an id stays null rather than 0, and callers
         * that unbox it must check first.
         */
        private Long id;
        private String name;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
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
