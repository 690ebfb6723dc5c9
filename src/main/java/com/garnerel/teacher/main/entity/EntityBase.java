package com.garnerel.teacher.main.entity;

/**
 * 本地数据库实体的基类：id 为自增主键，由 DbUtils 在保存时写入
 */
public class EntityBase {
	private int id;
}
