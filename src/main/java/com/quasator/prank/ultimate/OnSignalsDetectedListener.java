/*
 * Single-callback interface; implementers receive onWhistleDetected with no arguments.
 */
package com.quasator.prank.ultimate;

public interface OnSignalsDetectedListener {
	public void onWhistleDetected();
	

}
