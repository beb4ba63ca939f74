package com.quasator.prank.ultimate;

/**
 * Detection thread of the whistle trigger.
 */
public class DetectorThread extends Thread {

	public void stopDetection() {
		interrupt();
	}
}
