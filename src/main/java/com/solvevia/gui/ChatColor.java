/*
 * Pairs a text color with a darker background color and offers a fixed palette of such pairs as
 * static fields, built once when the class loads.
 */
package com.solvevia.gui;

import java.awt.Color;

public class ChatColor {
	/**
     * The text color
     */
	public Color color;
	/**
     * The background text color
     */
	public Color bgcolor;
	
	/**
     * Basic Constructor for ChatColor objects
     */
	public ChatColor(int r, int g, int b, int br, int bg, int bb) {
		// java.awt.Color rejects any channel outside 0 to 255 with an IllegalArgumentException, so
		// every argument must stay in that range.
		color = new Color(r, g, b);
		bgcolor = new Color(br, bg, bb);
	}
	
	//Make constants of chat colors
	public static ChatColor black = new ChatColor(0, 0, 0,  0, 0, 0);
	/**
	 * In most entries the background is each text channel divided by four and rounded down, so 170
	 * gives 42, 85 gives 21 and 255 gives 63; gold, bright_yellow and light_yellow set their own
	 * backgrounds.
	 */
	public static ChatColor dark_blue = new ChatColor(0, 0, 170,  0, 0, 42);
	public static ChatColor dark_green = new ChatColor(0, 170, 0,  0, 42, 0);
	public static ChatColor teal = new ChatColor(0, 170, 170,  0, 42, 42);
	public static ChatColor dark_red = new ChatColor(170, 0, 0,  42, 0, 0);
	public static ChatColor purple = new ChatColor(170, 0, 170,  42, 0, 42);
	public static ChatColor gold = new ChatColor(255, 170, 0,  42, 42, 0);
	public static ChatColor gray = new ChatColor(170, 170, 170,  42, 42, 42);
	public static ChatColor dark_gray = new ChatColor(85, 85, 85,  21, 21, 21);
	public static ChatColor blue = new ChatColor(85, 85, 255,  21, 21, 63);
	public static ChatColor bright_green = new ChatColor(85, 255, 85,  21, 63, 21);
	public static ChatColor aqua = new ChatColor(85, 255, 255,  21, 63, 63);
	public static ChatColor red = new ChatColor(255, 85, 85,  63, 21, 21);
	public static ChatColor pink = new ChatColor(255, 85, 255,  63, 21, 63);
	public static ChatColor yellow = new ChatColor(255, 255, 85,  63, 63, 21);
	public static ChatColor white = new ChatColor(255, 255, 255,  63, 63, 63);
	public static ChatColor bright_yellow = new ChatColor(255, 255, 64, 56, 56, 12);
	public static ChatColor light_yellow = new ChatColor(255, 255, 153,  63, 63, 21);
}
