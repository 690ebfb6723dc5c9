package com.garnerel.common;

/**
 * 各端共用的消息定义的基接口，具体的消息常量在子接口（如 ParentHandleMsgInterface）中定义
 */
public interface HlsHandleMsgInterface {
}
