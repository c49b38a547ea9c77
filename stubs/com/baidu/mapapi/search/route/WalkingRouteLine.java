// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): a walking route.
package com.baidu.mapapi.search.route;

public class WalkingRouteLine extends RouteLine {
	WalkingRouteLine(PlanNode starting, PlanNode terminal) {
		super(starting, terminal);
	}
}
