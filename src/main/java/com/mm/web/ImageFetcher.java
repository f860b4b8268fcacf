package com.mm.web;

// 与 WebHelper 相同的图片加载方法。
public class ImageFetcher extends WebHelper {
}
