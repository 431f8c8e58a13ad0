package com.ixvoZo.inTheCrowd;

import java.util.TimerTask;

/**
 * The devil comes in; the task that devilRetreatTimer runs later takes it out and schedules the
 * next attack.
 */
final class DevilAttackTask extends TimerTask {
	static final long ATTACK_MILLIS = 5000;
	final GameplayScreen screen;

	DevilAttackTask(GameplayScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		if (!screen.isDevilAttack) {
			screen.isDevilAttack = true;
			screen.devilRetreatTimer.schedule(new DevilAttackTask(screen), ATTACK_MILLIS);
		} else {
			screen.isDevilAttack = false;
			screen.devilAttack();
		}
	}
}
