/*
 * Provides save, list, fetch and delete operations for message receivers. It splits the work
 * between a repository for lookups and a domain object for changes. Each method creates a fresh
 * APIResult, logs its input when debug logging is on and wraps its work in a try block. Any
 * exception is turned into an error result through the inherited setExceptionResult with the
 * ERROR_MESSAGE_RECEIVER code and text, so failures never propagate to the caller. Only save and
 * remove are marked with @Signature and the submitCtrl extension.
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
import com.lc.ibps.common.msg.domain.MessageReceiver;
import com.lc.ibps.common.msg.persistence.entity.MessageReceiverPo;
import com.lc.ibps.common.msg.repository.MessageReceiverRepository;
import com.lc.ibps.message.server.api.IMessageReceiverMgrService;
import com.lc.ibps.message.server.api.IMessageReceiverService;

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

@Api(tags = "接收人管理", value = "接收人管理")
@Service
public class MessageReceiverProvider extends GenericProvider implements IMessageReceiverService, IMessageReceiverMgrService{
	/**
	 * Used only by query and get; nothing in this class writes through it.
	 */
	private MessageReceiverRepository messageReceiverRepository;
	
	/**
	 * Used only by save and remove, so all changes to receivers pass through this domain object.
	 */
	private MessageReceiver messageReceiver;
	
	@Autowired
	public void setMessageReceiverRepository(MessageReceiverRepository messageReceiverRepository){
		this.messageReceiverRepository = messageReceiverRepository;
	}
	
	@Autowired
	public void setMessageReceiver(MessageReceiver messageReceiver){
		this.messageReceiver = messageReceiver;
	}
	
	/**
	 * 添加/更新接收人
	 * @param messageReceiverPo
	 * @return
	 */
	@ApiOperation(value = "保存接收人", notes = "保存接收人"
		,extensions = @Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")}))
	@Signature
	@Override
	public APIResult<Void> save(@ApiParam(name = "messageReceiverPo", value = "接收人对象", required = true)@RequestBody(required = true) MessageReceiverPo messageReceiverPo) {
		// No success message is set until create or update returns; on failure the catch block
		// fills in the error code and text instead.
		APIResult<Void> result = new APIResult<>();
		
		if (logger.isDebugEnabled()){
			// This debug line sits outside the try block, so with debug enabled a null receiver
			// raises a NullPointerException to the caller instead of an error result.
			logger.debug("com.lc.ibps.message.provider.MessageReceiverProvider.save()--->messageReceiverPo={}",messageReceiverPo.toString());
		}
		
		try{
			String id = messageReceiverPo.getId();
			// An empty or missing id means a new receiver and goes to create. A receiver sent with
			// an id, say "1001", goes to update, which acts on the record with that id.
			if(StringUtil.isEmpty(id)){
				messageReceiver.create(messageReceiverPo);
				result.setMessage("添加接收人成功");
			}
			else{
				messageReceiver.update(messageReceiverPo);
				result.setMessage("更新接收人成功");
			}
		}
		catch(Exception e){
			// Create and update failures both map to the same receiver error code, so a caller
			// cannot distinguish them by code.
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_RECEIVER.getCode(), StateEnum.ERROR_MESSAGE_RECEIVER.getText(), e);
		}
		
		return result;
	}
	
	@ApiOperation(value = "删除接收人列表", notes = "删除接收人列表")
	@Override
	public APIResult<APIPageList<MessageReceiverPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<MessageReceiverPo>> result = new APIResult<APIPageList<MessageReceiverPo>>();
		
		if (logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.message.provider.MessageReceiverProvider.query()--->params={}",
					BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
		}
		
		try {
			// The filter comes from the inherited getQueryFilter applied to the full request and
			// is given to the repository as is.
			QueryFilter queryFilter = getQueryFilter(request);
									
			List<MessageReceiverPo> messageReceiverList = messageReceiverRepository.query(queryFilter);
			
			// The inherited getAPIPageList wraps the plain list into the page type placed in the
			// result.
			APIPageList<MessageReceiverPo> resultData = getAPIPageList(messageReceiverList);
			
			result.setData(resultData);
			result.setMessage("查询接收人列表成功！");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_RECEIVER.getCode(), StateEnum.ERROR_MESSAGE_RECEIVER.getText(), e);
		}
		
		return result;
	}

	@ApiOperation(value = "查询接收人", notes = "查询接收人")
	@Override
	public APIResult<MessageReceiverPo> get(@ApiParam(name = "messageReceiverId", value = "接收人id", required = true) @RequestParam(name = "messageReceiverId", required = true) String messageReceiverId) {
		APIResult<MessageReceiverPo> result = new APIResult<MessageReceiverPo>();
		
		if (logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.message.provider.MessageReceiverProvider.get()--->messageReceiverId={}",messageReceiverId);
		}
		
		try{
			// The repository's answer is stored as the data and the success message is set
			// regardless, so callers must inspect the data to see whether the receiver exists.
			MessageReceiverPo po = messageReceiverRepository.get(messageReceiverId);
			
			result.setData(po);
			result.setMessage("获取接收人成功！");			
		}catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_RECEIVER.getCode(), StateEnum.ERROR_MESSAGE_RECEIVER.getText(), e);
		}

 		return result;
	}

	@ApiOperation(value = "删除接收人", notes = "删除接收人",extensions = @Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")}))
	@Signature
	@Override
	public APIResult<Void> remove(@ApiParam(name = "messageReceiverIds", value = "接收人id数组", required = true) @RequestParam(name = "messageReceiverIds", required = true) String[] messageReceiverIds) {
		APIResult<Void> result = new APIResult<>();
		
		if (logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.message.provider.MessageReceiverProvider.remove()--->messageReceiverIds={}",ArrayUtil.toString(messageReceiverIds));
		}		
		try{
			// The whole id array is passed in a single call. Spring binds it from repeated or
			// comma-separated messageReceiverIds parameters, which is why the success text speaks
			// of a batch.
			messageReceiver.deleteByIds(messageReceiverIds);
			result.setMessage("批量删除接收人成功！");
		}
		catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_RECEIVER.getCode(), StateEnum.ERROR_MESSAGE_RECEIVER.getText(), e);
		}
		
		return result;
	}	
}
