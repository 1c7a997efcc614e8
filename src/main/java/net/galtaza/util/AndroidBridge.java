package net.galtaza.util;

import net.galtaza.thedayofmay.MainActivity;

// 웹페이지의 자바스크립트에 "Android"로 등록되는 객체
public class AndroidBridge {
	/**
	 * The activity this bridge acts on, set only in the constructor.
	 */
	final MainActivity activity;
	public AndroidBridge(MainActivity ma){ super(); activity = ma; }
}
