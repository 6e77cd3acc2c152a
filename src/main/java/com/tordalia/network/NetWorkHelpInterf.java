package com.tordalia.network;

/** Receives the outcome of a request on the main thread; uiFinish follows each of the others. */
public interface NetWorkHelpInterf {
	void uiSuccess(OFNetMessage msg);

	void uiError(OFNetMessage msg);

	void uiFailure(OFNetMessage msg);

	void uiFinish(OFNetMessage msg);

	void InterruptNet(String threadName);
}
