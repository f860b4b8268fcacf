package com.mianmian;

// GifMovieView 的属性：[0] gif 资源，[1] 是否暂停。
public final class GifStyleables {
	public static final int[] GifMoviewView = R.styleable.GifMoviewView;
}
