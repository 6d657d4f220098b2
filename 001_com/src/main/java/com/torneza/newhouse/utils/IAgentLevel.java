/*
 * Integer codes for the agent levels A, C, D, M and S, numbered 0 to 4 in that order, with -1 for
 * unknown.
 */
package com.torneza.newhouse.utils;

import com.cydetec.nuwa.Hack;

/**
 * A,C,D,M,S
 *
 */
public interface IAgentLevel {
	public static final int A = 0;
	public static final int C = 1;
	public static final int D = 2;
	public static final int M = 3;
	public static final int S = 4;
	public static final int UNKONW = -1;
	boolean begin$ = begin$();

	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		return true;
	}

}
