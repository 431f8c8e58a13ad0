/*
 * Models a person on the grid that moves either by user input or at random. move asks the current
 * board held by the GameState singleton whether the target cell is free; on a user move into an
 * occupied cell, it steps onto an item and reports its type, passes an open door, switches the
 * index through an open wall or bumps a human through collide. Each step helper removes the human
 * from the board, changes its position, places it again and picks the sprite facing that way.
 * collide updates the shared carried state and may swap the message bubble when the collidee
 * matches partner.
 */
package com.ixvoZo.inTheCrowd.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.ixvoZo.inTheCrowd.Avatar;
import com.ixvoZo.inTheCrowd.Coordinate;
import com.ixvoZo.inTheCrowd.GameState;
import com.ixvoZo.inTheCrowd.MainGame;

public final class Human extends Tile {
	/**
	 * Gender key and atlas index that select this human's sprites; collide also compares a
	 * collidee's profile against partner.
	 */
	public Avatar profile;
	/**
	 * The avatar a collidee must match; null unless a bubble key was given.
	 */
	public Avatar partner;
	/**
	 * Atlas index for the bubble sprites and the partner's avatar index.
	 */
	public int variant;
	public boolean moving;
	public float lastStepTime = 0;
	/**
	 * Bubble drawn for this human; it starts from bubbleKey and is replaced by msg/hb or msg/pb on
	 * a match.
	 */
	public Sprite message;
	public Sprite msgSprite;
	/**
	 * Non-null marks a horned human; see hasHorn.
	 */
	public Sprite horn;
	public String bubbleKey;

	public Human() {
		super();
		this.moving = false;
		setSprite(null);
		this.profile = new Avatar(-1, "m");
		setBoardIndex(-1);
		this.position.row = -1;
		this.position.column = -1;
		this.variant = -1;
		this.message = null;
		this.msgSprite = null;
		this.horn = null;
	}

	public Human(Avatar profile, int boardIndex, Coordinate position, String bubbleKey, int variant) {
		super();
		this.moving = false;
		this.profile = profile;
		setBoardIndex(boardIndex);
		this.position = position;
		this.variant = variant;
		// Starts facing front with "f"; for genderKey m, this is region human/m_f at
		// profile.index.
		setSprite(MainGame.mainAtlas.createSprite(String.format("human/%s_%s", this.profile.genderKey, "f"), this.profile.index));
		this.msgSprite = MainGame.mainAtlas.createSprite("msg/msg");

		// Without a bubble key, message, bubbleKey and partner stay null.
		if (bubbleKey != null) {
			this.bubbleKey = bubbleKey;
			this.message = MainGame.mainAtlas.createSprite(bubbleKey, variant);
			// msg/pa gives a partner of the other gender and any other key gives the same gender,
			// both at index variant: a male with variant 3 and msg/pa gets Avatar(3, "f").
			this.partner = (bubbleKey.equalsIgnoreCase("msg/pa"))
					? (this.profile.genderKey.equalsIgnoreCase("m")) ? new Avatar(variant, "f") : new Avatar(variant, "m")
					: new Avatar(variant, this.profile.genderKey);
		}
	}

	@Override
	public final int getType() {
		return ObjectType.HUMAN;
	}

	/**
	 * Returns 0, or the ObjectType code of an item that is not a human, wall or door when a user
	 * step lands on it; codes 1 to 4 are up, down, left and right.
	 */
	public final int move(int toDirection) {
		this.moving = false;
		// Stays true only for explicit directions; random moves pass false to the board and skip
		// every bump reaction.
		boolean byUser = true;
		int retVal = 0;

		// -1 picks a random direction; 5 to 8 leave the human standing
		if (toDirection == -1) {
			// MathUtils.random(1, 8) includes both ends, so half of the random draws hit 5 to 8
			// and leave the human in place.
			toDirection = MathUtils.random(1, 8);
			byUser = false;
		}

		switch (toDirection) {
		case 1: // up
			// When the cell is free, the step happens at once, even for random moves.
			if (!GameState.getInstance().getCurrentBoard().isOccupied(position.row, position.column + 1)) {
				moveUp(byUser);
			} else {
				// Random moves into an occupied cell do nothing and return 0.
				if (byUser) {
					// placedPieces is keyed like getPosKey, so row 4, column 7 looks up "4_7".
					Tile neighbour = GameState.getInstance().getCurrentBoard().placedPieces
							.get(String.format("%s_%s", position.row, position.column + 1));
					if (neighbour != null) {

						if (neighbour.getType() == ObjectType.HUMAN) {
							collide((Human) neighbour);
						} else {
							if (neighbour.getType() == ObjectType.WALL) {
								Wall wall = (Wall) neighbour;
								// an open wall other than the exit switches to the index it belongs to
								if (wall.open && !wall.isExit) {
									// Music follows the target: targetIndex 2 plays
									// data/sound/game2.mp3.
									MainGame.playMusic(String.format("data/sound/game%s.mp3", wall.targetIndex));
									GameState.getInstance().getCurrentBoard().remove(this, true);
									// Only the coordinate on the axis of travel is reset, so
									// leaving upward from row 5 enters at row 5, column 1; a
									// closed wall or the exit wall does nothing.
									GameState.getInstance().currentIndex = wall.targetIndex;
									// The new index is entered from the opposite side: moving up
									// puts player at column 1, down at column 10, left at row 10,
									// right at row 1.
									GameState.getInstance().player.position.column = 1;
								}
							} else if (neighbour.getType() == ObjectType.DOOR) {
								// A closed door blocks the step with no other effect.
								if (((Door) neighbour).open) {
									moveUp(true);
								}
							} else {
								// Any other item is reported to the caller, and the human steps
								// onto its cell.
								retVal = neighbour.getType();
								moveUp(true);
							}
						}
					}
				}

			}
			break;
		case 2: // down
			// Same handling as up, one column lower.
			if (!GameState.getInstance().getCurrentBoard().isOccupied(position.row, position.column - 1)) {
				moveDown(byUser);
			} else {
				if (byUser) {
					Tile neighbour = GameState.getInstance().getCurrentBoard().placedPieces
							.get(String.format("%s_%s", position.row, position.column - 1));
					if (neighbour != null) {

						if (neighbour.getType() == ObjectType.HUMAN) {
							collide((Human) neighbour);
						} else {
							if (neighbour.getType() == ObjectType.WALL) {
								Wall wall = (Wall) neighbour;
								if (wall.open && !wall.isExit) {
									MainGame.playMusic(String.format("data/sound/game%s.mp3", wall.targetIndex));
									GameState.getInstance().getCurrentBoard().remove(this, true);
									GameState.getInstance().currentIndex = wall.targetIndex;
									GameState.getInstance().player.position.column = 10;
								}
							} else if (neighbour.getType() == ObjectType.DOOR) {
								if (((Door) neighbour).open) {
									moveDown(true);
								}
							} else {
								retVal = neighbour.getType();
								moveDown(true);
							}
						}
					}
				}

			}
			break;
		case 3: // left
			// Same handling, one row lower; rows grow to the right, matching the row * 16 sprite x
			// offset of item tiles.
			if (!GameState.getInstance().getCurrentBoard().isOccupied(position.row - 1, position.column)) {
				moveLeft(byUser);

			} else {
				if (byUser) {
					Tile neighbour = GameState.getInstance().getCurrentBoard().placedPieces
							.get(String.format("%s_%s", position.row - 1, position.column));
					if (neighbour != null) {

						if (neighbour.getType() == ObjectType.HUMAN) {
							collide((Human) neighbour);
						} else {
							if (neighbour.getType() == ObjectType.WALL) {
								Wall wall = (Wall) neighbour;
								if (wall.open && !wall.isExit) {
									MainGame.playMusic(String.format("data/sound/game%s.mp3", wall.targetIndex));
									GameState.getInstance().getCurrentBoard().remove(this, true);
									GameState.getInstance().currentIndex = wall.targetIndex;
									GameState.getInstance().player.position.row = 10;
								}
							} else if (neighbour.getType() == ObjectType.DOOR) {

								if (((Door) neighbour).open) {
									moveLeft(true);

								}
							} else {
								retVal = neighbour.getType();
								moveLeft(true);
							}

						}
					}
				}
			}
			break;
		case 4: // right
			// Same handling, one row higher.
			if (!GameState.getInstance().getCurrentBoard().isOccupied(position.row + 1, position.column)) {
				moveRight(byUser);

			} else {
				if (byUser) {
					Tile neighbour = GameState.getInstance().getCurrentBoard().placedPieces
							.get(String.format("%s_%s", position.row + 1, position.column));
					if (neighbour != null) {

						if (neighbour.getType() == ObjectType.HUMAN) {
							collide((Human) neighbour);
						} else {
							if (neighbour.getType() == ObjectType.WALL) {
								Wall wall = (Wall) neighbour;
								if (wall.open && !wall.isExit) {
									MainGame.playMusic(String.format("data/sound/game%s.mp3", wall.targetIndex));
									GameState.getInstance().getCurrentBoard().remove(this, true);
									GameState.getInstance().currentIndex = wall.targetIndex;
									GameState.getInstance().player.position.row = 1;
								}
							} else if (neighbour.getType() == ObjectType.DOOR) {
								if (((Door) neighbour).open) {
									moveRight(true);

								}
							} else {
								retVal = neighbour.getType();
								moveRight(true);
							}

						}
					}
				}

			}
			break;
		}
		return retVal;
	}

	/**
	 * Remove runs before the position changes and place runs after, so the board sees the old cell
	 * left and the new cell entered.
	 */
	private void moveUp(boolean byUser) {
		this.moving = true;
		GameState.getInstance().getCurrentBoard().remove(this, byUser);
		position.incrementColumn();
		GameState.getInstance().getCurrentBoard().place(this, byUser);
		// Facing up uses the back sprite "b"; down, left and right use the front sprite "f".
		setSprite(MainGame.mainAtlas.createSprite(String.format("human/%s_%s", this.profile.genderKey, "b"), this.profile.index));
		if (byUser) {
			// On user moves, carried takes the same facing as this human.
			if (GameState.getInstance().carried != null) {
				GameState.getInstance().carried.setSprite(MainGame.mainAtlas.createSprite(
						String.format("human/%s_%s", GameState.getInstance().carried.profile.genderKey, "b"),
						GameState.getInstance().carried.profile.index));
			}
		}
	}

	private void moveDown(boolean byUser) {
		GameState.getInstance().getCurrentBoard().remove(this, byUser);
		position.decrementColumn();
		GameState.getInstance().getCurrentBoard().place(this, byUser);
		setSprite(MainGame.mainAtlas.createSprite(String.format("human/%s_%s", this.profile.genderKey, "f"), this.profile.index));
		if (byUser) {
			if (GameState.getInstance().carried != null) {
				GameState.getInstance().carried.setSprite(MainGame.mainAtlas.createSprite(
						String.format("human/%s_%s", GameState.getInstance().carried.profile.genderKey, "f"),
						GameState.getInstance().carried.profile.index));
			}
		}
	}

	private void moveLeft(boolean byUser) {
		GameState.getInstance().getCurrentBoard().remove(this, byUser);
		position.row--;
		GameState.getInstance().getCurrentBoard().place(this, byUser);
		setSprite(MainGame.mainAtlas.createSprite(String.format("human/%s_%s", this.profile.genderKey, "f"), this.profile.index));
		if (byUser) {
			if (GameState.getInstance().carried != null) {
				GameState.getInstance().carried.setSprite(MainGame.mainAtlas.createSprite(
						String.format("human/%s_%s", GameState.getInstance().carried.profile.genderKey, "f"),
						GameState.getInstance().carried.profile.index));
			}
		}
	}

	private void moveRight(boolean byUser) {
		GameState.getInstance().getCurrentBoard().remove(this, byUser);
		position.row++;
		GameState.getInstance().getCurrentBoard().place(this, byUser);
		setSprite(MainGame.mainAtlas.createSprite(String.format("human/%s_%s", this.profile.genderKey, "f"), this.profile.index));
		// the front sprite is mirrored when facing right
		sprite.flip(true, false);
		if (byUser) {
			if (GameState.getInstance().carried != null) {
				GameState.getInstance().carried.setSprite(MainGame.mainAtlas.createSprite(
						String.format("human/%s_%s", GameState.getInstance().carried.profile.genderKey, "f"),
						GameState.getInstance().carried.profile.index));
				// carried is mirrored too so both face right.
				GameState.getInstance().carried.getSprite().flip(true, false);
			}
		}
	}

	/**
	 * A horned human has its horn sprite, which PieceFactory.createHornPiece assigns.
	 */
	public final boolean hasHorn() {
		return this.horn != null;
	}

	/**
	 * Remove a horned collidee while the sword is active; otherwise, only when carried is empty,
	 * the collidee becomes carried and leaves the grid.
	 */
	private void collide(Human collidee) {
		// a horned human is removed while the sword is active
		if (collidee.hasHorn() && GameState.getInstance().swordActive) {
			MainGame.playSound("data/sound/kill.mp3");
			// The collidee is removed with byUser false, and carried is left as it was.
			GameState.getInstance().getCurrentBoard().remove(collidee, false);

		} else {
			// While carried is set, further bumps into humans do nothing.
			if (GameState.getInstance().carried == null) {
				// The collidee stays referenced through carried after removal, so later user moves
				// can restyle its sprite.
				GameState.getInstance().carried = collidee;
				GameState.getInstance().getCurrentBoard().remove(collidee, false);

				// A match needs a collidee without a horn whose avatar equals partner; same gender
				// gives "msg/hb", otherwise "msg/pb", using variant.
				if (!collidee.hasHorn() && Avatar.isSame(collidee.profile, this.partner)) {
					MainGame.playSound("data/sound/matched.mp3");
					if (this.profile.genderKey.equals(collidee.profile.genderKey)) {
						// The new sprite replaces the bubble from the constructor and keeps this
						// human's variant index.
						this.message = MainGame.mainAtlas.createSprite("msg/hb", this.variant);
					} else {
						this.message = MainGame.mainAtlas.createSprite("msg/pb", this.variant);
					}
				} else {
					MainGame.playSound("data/sound/unmatched.mp3");
				}
			}
		}
	}
}
