/*
 * Wraps a single PartBh record as the data payload of a BaseVO response. PartBh holds a part's id,
 * name, code, image, client price and amount. It is static and Serializable on its own, so it can
 * be stored or passed without the outer wrapper.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class PartBhVO extends BaseVO {
    private PartBh data;

    public PartBh getData() {
        return data;
    }

    public void setData(PartBh data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so adding or removing a field changes the computed version,
     * and copies serialized before the change no longer read back.
     */
    public static class PartBh implements Serializable {
        private Long id;
        private String name;
        private String code;
        private String image;
        private Double clientPrice;
        /**
         * A primitive int, so an absent amount reads as 0, unlike the nullable Double price beside
         * it.
         */
        private int amount;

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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Double getClientPrice() {
            return clientPrice;
        }

        public void setClientPrice(Double clientPrice) {
            this.clientPrice = clientPrice;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
