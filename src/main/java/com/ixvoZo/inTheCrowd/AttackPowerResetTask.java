package com.ixvoZo.inTheCrowd;

import java.util.TimerTask;

/**
 * Ends the double damage of the meat.
 */
final class AttackPowerResetTask extends TimerTask {
	final GameplayScreen screen;

	AttackPowerResetTask(GameplayScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.attackPower = 1;
	}
}
