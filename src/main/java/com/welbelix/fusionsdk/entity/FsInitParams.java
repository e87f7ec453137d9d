package com.welbelix.fusionsdk.entity;

import java.io.Serializable;

/**
 * 游戏传入的初始化参数，初始化时保存，每个后台请求的handleDataMap都会收到它
 */
public class FsInitParams implements Serializable {
}
