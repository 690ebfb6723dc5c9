/*
 * Empty class with no fields, so Gson maps nothing into it.
 */
package com.garnerel.teacher.user.pojo;

public class TeacherResult {
    
}
