package com.welbelix.fusionsdk.entity;

/**
 * 渠道用户信息，由提供它的渠道适配层填写
 */
public class ChannelUserInfo {
}
