package com.prisavan.util;

/**
 * 文本助手（页面只创建它，不调用成员）
 */
public class TextHelper {
}
