/*
 * Empty serializable base for server result types, with a fixed serialVersionUID.
 */
package com.dalvotor.commonsdk_platformsdk.model;

import java.io.Serializable;

/**
 * 服务端返回结果的基类
 */
public class BaseResultInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
