package com.garnerel.common.ordercheck.pojo;

/**
 * 预约前检查通过时的返回（res），调用方只看是否成功。
 */
public class CheckReservation {
}
