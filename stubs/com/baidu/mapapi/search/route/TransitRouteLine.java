// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): a transit route.
package com.baidu.mapapi.search.route;

public class TransitRouteLine extends RouteLine {
	TransitRouteLine(PlanNode starting, PlanNode terminal) {
		super(starting, terminal);
	}
}
