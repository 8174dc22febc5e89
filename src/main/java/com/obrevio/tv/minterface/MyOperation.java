package com.obrevio.tv.minterface;

/**
 * Edit mode of the list screens.
 */
public interface MyOperation {

	/**
	 * @param operationId 30000 隐藏选择框, 30001 显示选择框
	 */
	boolean setEditText(int operationId);
}
