/*
 * Single-method callback asking an implementer to reload its data.
 */
package com.mm.star;

/**
 * 数据刷新接口
 */
public interface DataRefreshListener {

	void refresh();
}
