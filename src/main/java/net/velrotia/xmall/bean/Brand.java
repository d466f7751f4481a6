/*
 * Holds a brand's id and name, and derives one index letter from firstleter, which it computes
 * once and caches.
 */
package net.velrotia.xmall.bean;

import java.io.Serializable;

public class Brand implements Serializable ,Letter{
    private Long id;
    private String name;
    private String firstleter;
    private boolean isParseLetter = false;
    private char letter;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstleter() {
        return firstleter;
    }

    public void setFirstleter(String firstleter) {
        this.firstleter = firstleter;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public char getLetter() {
        // The letter is computed on the first call and then cached, so later setFirstleter calls
        // do not change the returned letter.
        if (!isParseLetter) {
            letter = getAlpha(firstleter).charAt(0);
            isParseLetter = true;
        }
        return letter;
    }

    /**
     * Returns firstleter upper-cased only when it is exactly one letter A to Z; null, empty,
     * digits, symbols and longer strings all give "#". Example: "b" gives "B" and "Bm" gives "#".
     */
    private String getAlpha(String str) {
        if (str == null || str.equals("")) {
            return "#";
        }
        String sortstr = str.toUpperCase();
        if (sortstr.matches("[A-Z]")) {
            return sortstr;
        } else {
            //数字或者其他符号
            return "#";
        }
    }
}
