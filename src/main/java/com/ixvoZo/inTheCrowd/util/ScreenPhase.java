/*
 * The round phases kept in GameState.gameMode, which starts at START.
 */
package com.ixvoZo.inTheCrowd.util;

public enum ScreenPhase {
	START, PLAYING, CONTINUE, CLEARED
}
