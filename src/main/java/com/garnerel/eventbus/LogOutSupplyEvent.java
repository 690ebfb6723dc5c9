package com.garnerel.eventbus;

/**
 * 要求退出登录的事件，不带数据；订阅者收到后直接退出当前账户
 */
public class LogOutSupplyEvent {
}
