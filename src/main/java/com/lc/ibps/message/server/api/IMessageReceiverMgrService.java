/*
 * Declares POST endpoints under /msg/messageReceiver that save one MessageReceiverPo record or
 * remove several by an array of ids. Both return an APIResult carrying no data.
 */
package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.msg.persistence.entity.MessageReceiverPo;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述：接收人管理
 */
@RequestMapping("/msg/messageReceiver")
@ResponseBody
public interface IMessageReceiverMgrService {

	@PostMapping("/save")
	APIResult<Void> save(MessageReceiverPo messageReceiverPo);

	@PostMapping("/remove")
	APIResult<Void> remove(String[] messageReceiverIds);
}
