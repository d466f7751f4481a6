/*
 * Orders Letter items by their letter character, with '@' placed before every other letter and '#'
 * after every other letter.
 */
package net.velrotia.xmall.util;

import java.util.Comparator;

import net.velrotia.xmall.bean.Letter;

public class PinyinComparator implements Comparator<Letter> {

    @Override
    public int compare(Letter o1, Letter o2) {
        if(o1.getLetter()==o2.getLetter()){
            return 0;
        }else if('@'==o1.getLetter() || '#'==o2.getLetter()){
            return -1;
        }else if('#'==o1.getLetter() || '@'==o2.getLetter()){
            return 1;
        }else{
            char a = o1.getLetter();
            char b = o2.getLetter();
            // Other letters compare by char code, e.g. 'C' minus 'A' is 2, so the result is 1.
            int result = a-b;
            if(result>0){
                return 1;
            }else if(result<0){
                return -1;
            }else{
                return 0;
            }
        }
    }
}
