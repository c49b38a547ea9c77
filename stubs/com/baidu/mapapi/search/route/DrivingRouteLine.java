// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): a driving route.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine extends RouteLine {
	DrivingRouteLine(PlanNode starting, PlanNode terminal) {
		super(starting, terminal);
	}
}
