package com.quasator.task;

import com.quasator.domain.SoundPoolUtils;

/**
 * Scheduled by SoundPoolUtils.stopBgMedia when the background sound can't be stopped yet; runs the
 * stop again.
 */
public class StopSoundTask implements Runnable {

	@Override
	public void run() {
		SoundPoolUtils.stopBgMedia();
	}
}
