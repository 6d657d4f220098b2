/*
 * Declares four callbacks, each with no arguments and no result.
 */
package com.torneza.ui.itf;

/**
 * 操作是否需要重新播放
 */
public interface IResetActionListener {
	
	public void repeatSE();

	public void pendding();

	public void cancel();

	public void recordedSE();
}
