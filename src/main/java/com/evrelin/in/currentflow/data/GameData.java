/*
 * Holds one saved puzzle state as a plain Serializable bean: the cell grid plus its size, mode,
 * elapsed time and move count, so the state can be written out and read back whole.
 */
package com.evrelin.in.currentflow.data;

import java.io.Serializable;

public class GameData implements Serializable {

	// used to serialize the class
	private static final long serialVersionUID = 1L;
	/**
	 * Each of these flags has its own hex digit, so none of them overlap, except NOTCONNECT, which
	 * shares digits with the direction, SOURCE and BULB flags.
	 */
	public static final int DOWN = 0x00000010;
	public static final int UP = 0x00001000;
	public static final int RIGHT = 0x00000001;
	public static final int LEFT = 0x00000100;
	public static final int CONNECT = 0x01000000;
	public static final int NOTCONNECT = 0x10111111;
	public static final int SOURCE = 0x00010000;
	public static final int BULB = 0x00100000;
	private int[][] arr;

	private int gameSize = 0;

	public int getGameSize() {
		return gameSize;
	}

	public void setGameSize(int gameSize) {
		this.gameSize = gameSize;
	}

	public int getGameMode() {
		return gameMode;
	}

	public void setGameMode(int gameMode) {
		this.gameMode = gameMode;
	}

	private int gameMode = 0;
	private int time = 0;
	private int move = 0;

	public GameData() {
	}

	/**
	 * Keeps the caller's grid by reference, so later changes to that array show up here too.
	 */
	public GameData(int arr[][], final int gameSize, final int gameMode, final int time, final int move) {
		this.arr = arr;
		this.gameSize = gameSize;
		this.gameMode = gameMode;
		this.setTime(time);
		this.setMove(move);
	}

	public int[][] getArr() {
		return arr;
	}

	public void setArr(int[][] arr) {
		this.arr = arr;
	}

	public int getMove() {
		return move;
	}

	public int getTime() {
		return time;
	}

	public void setMove(int move) {
		this.move = move;
	}

	public void setTime(int time) {
		this.time = time;
	}

}
