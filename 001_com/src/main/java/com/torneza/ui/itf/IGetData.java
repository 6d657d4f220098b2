/*
 * Callbacks for the start of a data load and for its end, which carries the result and a
 * correctness flag.
 */
package com.torneza.ui.itf;

// 获取数据时，此时一般显示progressbar,(context.requestDialog)
public interface IGetData<T> {

	public void start();

	public void end(T t, boolean dataCorrect);

}
