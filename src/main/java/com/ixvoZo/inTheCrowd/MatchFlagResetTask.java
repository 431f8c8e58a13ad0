package com.ixvoZo.inTheCrowd;

import java.util.TimerTask;

/**
 * Ends the crowns of the apple.
 */
final class MatchFlagResetTask extends TimerTask {
	final GameplayScreen screen;

	MatchFlagResetTask(GameplayScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.isShowMatch = false;
	}
}
