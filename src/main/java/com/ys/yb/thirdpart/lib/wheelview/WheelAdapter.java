package com.ys.yb.thirdpart.lib.wheelview;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

	/**
	 * 获取数据列表条数
	 *
	 * @return the items count
	 */
	int getItemsCount();
	
	/**
	 * 根据索引获取数据项字符串
	 * @param index	the item index
	 * @return the string that represents the item
	 */
	public String getItem(int index);
	/**
	 * 数据项字体最大长度
	 *
	 * @return maximum length of string
	 */
	int getMaximumLength();
}
