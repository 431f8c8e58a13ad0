package com.ixvoZo.inTheCrowd;

import java.util.TimerTask;

/**
 * Ends the freeze of the book.
 */
final class FreezeEndTask extends TimerTask {
	final GameplayScreen screen;

	FreezeEndTask(GameplayScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.isFreezeDevils = false;
	}
}
