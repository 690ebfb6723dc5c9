package com.garnerel.common.ordercancel.pojo;

/**
 * 删除订单的返回：与 Result 同形，调用方按 Result 读取 result。
 */
public class OrderCancel extends Result {
}
