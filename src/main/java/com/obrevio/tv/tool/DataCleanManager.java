package com.obrevio.tv.tool;

/**
 * 缓存清理. Only created by the detail screen's download code, which calls nothing on it.
 */
public class DataCleanManager {

}
