/*
 * Response envelope; state starts at 200, and GenericProvider.setExceptionResult overwrites it on
 * failure.
 */
package com.lc.ibps.cloud.entity;

import com.lc.ibps.api.base.constants.StateEnum;

import lombok.Data;

/**
 * 描述：接口返回结果
 */
@Data
public class APIResult<T> {

	private int state = StateEnum.SUCCESS.getCode();

	private String message;

	private String cause;

	private T data;
}
