/*
 * Provides save, list, fetch and delete operations for message replies, backed by a repository for
 * reads and a domain object for writes. Each operation creates its own APIResult, writes a debug
 * log of its input and performs its work in a try block. Any exception is converted by the
 * inherited setExceptionResult into a result carrying the ERROR_MESSAGE_REPLY code and text, so
 * callers receive an error result rather than an exception. Both collaborators are injected by
 * Spring through the setters and are needed before any call.
 */
package com.lc.ibps.cloud.message.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.ArrayUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.msg.domain.MessageReply;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;
import com.lc.ibps.common.msg.repository.MessageReplyRepository;
import com.lc.ibps.message.server.api.IMessageReplyMgrService;
import com.lc.ibps.message.server.api.IMessageReplyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "消息回复", value = "消息回复")
@Service
public class MessageReplyProvider extends GenericProvider implements IMessageReplyService, IMessageReplyMgrService {
	/**
	 * Serves query and get only; the write operations never touch it.
	 */
	private MessageReplyRepository messageReplyRepository;
	
	/**
	 * Serves save and remove only, so reply creation, update and deletion go through this object.
	 */
	private MessageReply messageReply;
	
	@Autowired
	public void setMessageReplyRepository(MessageReplyRepository messageReplyRepository){
		this.messageReplyRepository = messageReplyRepository;
	}
	
	@Autowired
	public void setMessageReply(MessageReply messageReply){
		this.messageReply = messageReply;
	}
	
	/**
	 * 添加/更新消息回复
	 * @param messageReplyPo
	 * @return
	 */
	@ApiOperation(value = "保存消息回复", notes = "保存消息回复"
		,extensions = @Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")})) 
	@Signature
	@Override
	public APIResult<Void> save(@ApiParam(name = "messageReplyPo", value = "消息回复", required = true) @RequestBody(required = true)MessageReplyPo messageReplyPo) {
		// The message stays unset until create or update succeeds; otherwise the catch block fills
		// the result with the error code and text.
		APIResult<Void> result = new APIResult<>();

		if (logger.isDebugEnabled()){
			// Because this runs before the try block, a null reply with debug logging on throws
			// directly to the caller instead of yielding an error result.
			logger.debug("com.lc.ibps.message.provider.MessageReplyProvider.save()--->messageReplyPo={}",messageReplyPo.toString());
		}
		
		try{
			String id = messageReplyPo.getId();
			// The id alone decides the path: a reply posted without an id is created, while one
			// with an id such as "7" updates the reply with that id.
			if(StringUtil.isEmpty(id)){
				messageReply.create(messageReplyPo);
				result.setMessage("添加消息回复成功");
			}
			else{
				messageReply.update(messageReplyPo);
				result.setMessage("更新消息回复成功");
			}
		}
		catch(Exception e){
			// Both branches report failures with one reply error code, so the code does not show
			// whether the insert or the update failed.
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_REPLY.getCode(), StateEnum.ERROR_MESSAGE_REPLY.getText(), e);
		}
		
		return result;
	}
	
	@ApiOperation(value = "查询消息回复列表", notes = "查询消息回复列表")
	@Override
	public APIResult<APIPageList<MessageReplyPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<MessageReplyPo>> result = new APIResult<APIPageList<MessageReplyPo>>();
		
		if (logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.message.provider.MessageReplyProvider.query()--->params={}",
					BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
		}
		
		try {
			// The inherited getQueryFilter turns the request into the filter that the repository
			// query receives unchanged.
			QueryFilter queryFilter = getQueryFilter(request);
			
			List<MessageReplyPo> messageReplyList = messageReplyRepository.query(queryFilter);
			
			// The inherited getAPIPageList wraps the repository list into the page type stored as
			// the result data.
			APIPageList<MessageReplyPo> resultData = getAPIPageList(messageReplyList);
			
			result.setData(resultData);
			result.setMessage("获取消息回复列表成功！");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_REPLY.getCode(), StateEnum.ERROR_MESSAGE_REPLY.getText(), e);
		}
		
		return result;
	}

	@ApiOperation(value = "获取消息回复", notes = "获取消息回复")
	@Override
	public APIResult<MessageReplyPo> get(@ApiParam(name = "messageReplyId", value = "消息回复id", required = true) @RequestParam(name = "messageReplyId", required = true) String messageReplyId) {
		APIResult<MessageReplyPo> result = new APIResult<MessageReplyPo>();
		
		if (logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.message.provider.MessageReplyProvider.get()--->messageReplyId={}",messageReplyId);
		}
		
		try{
			// Whatever the repository returns for this id becomes the data, and the success
			// message is set either way, so callers must check the data themselves.
			MessageReplyPo po = messageReplyRepository.get(messageReplyId);
			
			result.setData(po);
			result.setMessage("获取消息回复成功！");			
		}catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_REPLY.getCode(), StateEnum.ERROR_MESSAGE_REPLY.getText(), e);
		}

 		return result;
	}

	@ApiOperation(value = "删除消息回复", notes = "删除消息回复"
		,extensions = @Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")}))
	@Signature
	@Override
	public APIResult<Void> remove(@ApiParam(name = "messageReplyIds", value = "消息回复id数组", required = true) @RequestParam(name = "messageReplyIds", required = true) String[] messageReplyIds) {
		APIResult<Void> result = new APIResult<Void>();
		
		if (logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.message.provider.MessageReplyProvider.remove()--->messageReplyIds={}",ArrayUtil.toString(messageReplyIds));
		}
		
		try{
			// All ids are handed to the domain object in one call; Spring fills the array from
			// repeated or comma-separated messageReplyIds parameters.
			messageReply.deleteByIds(messageReplyIds);
			result.setMessage("删除消息回复成功");
		}
		catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_REPLY.getCode(), StateEnum.ERROR_MESSAGE_REPLY.getText(), e);
		}
		
		return result;
	}	
}
