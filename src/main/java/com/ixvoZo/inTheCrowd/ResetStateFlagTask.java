package com.ixvoZo.inTheCrowd;

import java.util.TimerTask;

/**
 * Ends the sword's power to remove the horned.
 */
final class ResetStateFlagTask extends TimerTask {
	final GameplayScreen screen;

	ResetStateFlagTask(GameplayScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		GameState.getInstance().swordActive = false;
	}
}
