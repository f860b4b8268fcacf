package com.mm.utils;

/**
 * 下拉列表监听接口，
 * 
 *
 */
public interface XListViewListener {
	/**
	 * 当下拉列表在下拉释放的时候，将调用这个接口。
	 */
	public void onRefresh();
	
	/**
	 * 当已经下拉到最底端，点击加载更多之后，将调用这个方法。
	 */
	public void onLoadMore();
}
