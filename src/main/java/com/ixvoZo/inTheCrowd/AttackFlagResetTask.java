package com.ixvoZo.inTheCrowd;

import java.util.TimerTask;

/**
 * Ends the "-N" popup of a hit.
 */
final class AttackFlagResetTask extends TimerTask {
	final GameplayScreen screen;

	AttackFlagResetTask(GameplayScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.isShowAttack = false;
	}
}
