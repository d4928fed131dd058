package com.zhihu.matisse.internal.entity;

/** Stand-in for Matisse's Item (not served here): a media item a Filter is asked about. */
public class Item {
}
