// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): a POI search answer.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiResult extends SearchResult {
}
