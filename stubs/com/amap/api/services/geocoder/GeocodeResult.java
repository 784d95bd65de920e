// Stand-in for the AMap search SDK: a forward-geocode answer (the code asks none, so nothing is in it).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
