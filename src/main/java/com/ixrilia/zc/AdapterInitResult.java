package com.ixrilia.zc;

class AdapterInitResult {
	public boolean done;
}
