package com.zhihu.matisse.engine;

/**
 * Stand-in for Matisse's ImageEngine (not served here): the loader Matisse's own picker screen draws
 * its thumbnails with. The system's picker that stands in for that screen draws its own, so no
 * member is called.
 */
public interface ImageEngine {
}
