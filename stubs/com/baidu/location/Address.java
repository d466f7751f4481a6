package com.baidu.location;

/** Stand-in for Baidu location's Address (com.baidu.location, not served). */
public final class Address {
    public String street;

    public Address() {
    }

    public Address(String street) {
        this.street = street;
    }
}
