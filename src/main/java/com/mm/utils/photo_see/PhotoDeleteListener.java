/*
 * Single-method callback contract that receives the position of a deleted photo.
 */
package com.mm.utils.photo_see;

/**
 * 看图页面删除照片后，通知照片列表移除同一位置。
 */
public interface PhotoDeleteListener {
	void remove(int position);
}
