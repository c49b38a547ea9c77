// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): the route server. It answers at once with one line from the from-node to the to-node.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void walkingSearch(WalkingRoutePlanOption option) {
		WalkingRouteResult result = new WalkingRouteResult();
		if (found(result, option.from, option.to))
			result.lines.add(new WalkingRouteLine(option.from, option.to));
		if (listener != null)
			listener.onGetWalkingRouteResult(result);
	}

	public void transitSearch(TransitRoutePlanOption option) {
		TransitRouteResult result = new TransitRouteResult();
		if (found(result, option.from, option.to))
			result.lines.add(new TransitRouteLine(option.from, option.to));
		if (listener != null)
			listener.onGetTransitRouteResult(result);
	}

	public void drivingSearch(DrivingRoutePlanOption option) {
		DrivingRouteResult result = new DrivingRouteResult();
		if (found(result, option.from, option.to))
			result.lines.add(new DrivingRouteLine(option.from, option.to));
		if (listener != null)
			listener.onGetDrivingRouteResult(result);
	}

	public void destroy() {
		listener = null;
	}

	// 起点或终点缺失时 RESULT_NOT_FOUND
	private static boolean found(SearchResult result, PlanNode from, PlanNode to) {
		boolean ok = from != null && from.getLocation() != null && to != null && to.getLocation() != null;
		result.error = ok ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND;
		return ok;
	}
}
