/*
 * Declares POST endpoints under /msg/messageRead that save one MessageReadPo record or remove
 * records by an array of ids. Both return an APIResult without data.
 */
package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.msg.persistence.entity.MessageReadPo;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述：接收人已读管理
 */
@RequestMapping("/msg/messageRead")
@ResponseBody
public interface IMessageReadMgrService {

	@PostMapping("/save")
	APIResult<Void> save(MessageReadPo messageReadPo);

	@PostMapping("/remove")
	APIResult<Void> remove(String[] messageReadIds);
}
