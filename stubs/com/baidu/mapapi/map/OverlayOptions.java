// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): what an overlay to add looks like.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
