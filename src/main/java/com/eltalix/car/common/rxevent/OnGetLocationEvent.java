package com.eltalix.car.common.rxevent;

/**
 * Posted by LocationHelper when a position is known; longitude and latitude as strings.
 */
public class OnGetLocationEvent {

    private String lng;
    private String lat;

    public OnGetLocationEvent(String lng, String lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }
}
