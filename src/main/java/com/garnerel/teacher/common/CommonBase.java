/*
 * Final subclass of ApiUrl that adds no members of its own.
 */
package com.garnerel.teacher.common;

import com.dorlevel.tools.api.ApiUrl;

public final class CommonBase extends ApiUrl {
}
