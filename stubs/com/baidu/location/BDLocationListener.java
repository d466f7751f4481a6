package com.baidu.location;

/** Stand-in for Baidu location's BDLocationListener (com.baidu.location, not served). */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
