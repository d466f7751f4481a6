package com.baidu.location;

/** Stand-in for Baidu location's BDLocation (com.baidu.location, not served): a located address. */
public class BDLocation {
    private Address address;

    public BDLocation() {
    }

    public BDLocation(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
