// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): a planned route from its starting node to its terminal node.
package com.baidu.mapapi.search.route;

public class RouteLine {
	private final PlanNode starting;
	private final PlanNode terminal;

	RouteLine(PlanNode starting, PlanNode terminal) {
		this.starting = starting;
		this.terminal = terminal;
	}

	public PlanNode getStarting() {
		return starting;
	}

	public PlanNode getTerminal() {
		return terminal;
	}
}
