/*
 * Lists every constant of the MessageType enum so clients can see which message consumption types
 * exist. No repository or user context is involved, and the answer is the same for every caller.
 */
package com.lc.ibps.cloud.message.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.message.server.api.IMessageInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.stereotype.Service;

@Api(tags = "常量信息", value = "常量信息")
@Service
public class MessageInfoProvider extends GenericProvider implements IMessageInfoService{

	@Override
	@ApiOperation(value = "获取消息消费类型", notes = "获取消息消费类型")
	public APIResult<MessageType[]> findMessageTypes() {
		APIResult<MessageType[]> result = new APIResult<MessageType[]>();
		try {
			// values() returns a fresh array in declaration order. No success message is set on
			// this path.
			MessageType[] messageTypes = MessageType.values();
			result.setData(messageTypes);
		} catch (Exception e) {
			// Reports any failure with the general ERROR_MESSAGE code instead of throwing.
			setExceptionResult(result, StateEnum.ERROR_MESSAGE.getCode(), StateEnum.ERROR_MESSAGE.getText(), e);
		}
		return result;
	}

}
