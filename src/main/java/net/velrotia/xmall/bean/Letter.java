/*
 * Contract for items that supply a name and a single character.
 */
package net.velrotia.xmall.bean;

public interface Letter {
    String getName();

    char getLetter();

}
