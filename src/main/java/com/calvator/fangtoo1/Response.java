package com.calvator.fangtoo1;

import com.calvator.fangtoo1.parser.ModelObj;

/**
 * 所有响应及模型的基类
 */
public abstract class Response implements ModelObj {
}
