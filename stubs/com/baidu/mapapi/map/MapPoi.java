// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): a point of interest on the map's tiles (there are none here).
package com.baidu.mapapi.map;

public class MapPoi {
}
