// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): a search answer.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public ERRORNO error;

	public enum ERRORNO {
		NO_ERROR, AMBIGUOUS_ROURE_ADDR, RESULT_NOT_FOUND
	}
}
