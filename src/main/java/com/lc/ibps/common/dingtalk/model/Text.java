/*
 * Plain text content placed inside a DingTalk Msg.
 */
package com.lc.ibps.common.dingtalk.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 描述：文本消息内容
 */
@Data
@AllArgsConstructor
public class Text {

	private String content;
}
