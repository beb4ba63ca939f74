package com.quasator.prank.ultimate;

/**
 * Recording thread of the whistle trigger.
 */
public class RecorderThread extends Thread {

	public void stopRecording() {
		interrupt();
	}
}
