package com.ixvoZo.inTheCrowd;

import java.util.TimerTask;

/**
 * Ends the "+N" popup of a recovery.
 */
final class ResetRecoverTask extends TimerTask {
	final GameplayScreen screen;

	ResetRecoverTask(GameplayScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.isShowRecover = false;
	}
}
