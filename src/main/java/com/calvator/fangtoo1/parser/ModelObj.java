package com.calvator.fangtoo1.parser;

/**
 * 可由ObjectJsonParser解析的对象
 */
public interface ModelObj {
}
