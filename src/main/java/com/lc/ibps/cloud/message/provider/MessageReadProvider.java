/*
 * Provides save, list, fetch and delete operations for receiver read records. Reads go through the
 * repository and writes through the domain object. Every operation builds its own APIResult, logs
 * its input at debug level and does its work inside a try block. On any exception it hands the
 * result to the inherited setExceptionResult with the ERROR_MESSAGE_READ code and text, so callers
 * get an error result instead of a thrown exception. Spring sets both collaborators through the
 * setters, and they must be in place before any operation runs.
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
import com.lc.ibps.common.msg.domain.MessageRead;
import com.lc.ibps.common.msg.persistence.entity.MessageReadPo;
import com.lc.ibps.common.msg.repository.MessageReadRepository;
import com.lc.ibps.message.server.api.IMessageReadMgrService;
import com.lc.ibps.message.server.api.IMessageReadService;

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

@Api(tags = "接收人已读管理", value = "接收人已读管理")
@Service
public class MessageReadProvider extends GenericProvider implements IMessageReadService, IMessageReadMgrService{
	/**
	 * Read side: query and get use only this repository, never the domain object.
	 */
	private MessageReadRepository messageReadRepository;
	
	/**
	 * Write side: save and remove delegate to this domain object, so create, update and delete
	 * behaviour is decided there rather than here.
	 */
	private MessageRead messageRead;
	
	@Autowired
	public void setMessageReadRepository(MessageReadRepository messageReadRepository) {
		this.messageReadRepository = messageReadRepository;
	}
	
	@Autowired
	public void setMessageRead(MessageRead messageRead) {
		this.messageRead = messageRead;
	}
	
	/**
	 * 添加/更新接收人已读
	 * @param messageReadPo
	 * @return
	 */
	@ApiOperation(value = "保存接收人已读", notes = "保存接收人已读"
		,extensions = @Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")})) 
	@Signature
	@Override
	public APIResult<Void> save(@ApiParam(name = "innerMessagePo", value = "内部信息对象", required = true) @RequestBody(required = true)MessageReadPo messageReadPo) {		
		// The result starts with no message; only a completed branch sets one, and the catch block
		// sets the error code and text instead.
		APIResult<Void> result = new APIResult<>();		
		if (logger.isDebugEnabled()){
			// This toString call runs before the try block, so with debug logging on a null
			// argument throws out of the method instead of becoming an error result.
			logger.debug("com.lc.ibps.message.provider.MessageReadProvider.query()--->messageReadPo={}",messageReadPo.toString());
		}
		try{
			String id = messageReadPo.getId();
			// The choice between insert and update rests on the id alone: a record posted without
			// an id goes to create, while one carrying an id such as "42" goes to update of that
			// existing record.
			if(StringUtil.isEmpty(id)){
				messageRead.create(messageReadPo);
				result.setMessage("添加接收人已读成功！");
			}
			else{
				messageRead.update(messageReadPo);
				result.setMessage("更新接收人已读成功！");
			}
		}
		catch(Exception e){
			// Create and update failures share one error code, so a caller cannot tell which
			// branch failed from the code alone.
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_READ.getCode(), StateEnum.ERROR_MESSAGE_READ.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "查询接收人已读列表", notes = "查询接收人已读列表")
	@Override
	public APIResult<APIPageList<MessageReadPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)APIRequest request) {
		APIResult<APIPageList<MessageReadPo>> result = new APIResult<APIPageList<MessageReadPo>>();
		
		if (logger.isDebugEnabled()){
			// The guard logs an empty string when the request has no parameters, so toString is
			// not called on a null or empty value.
			logger.debug("com.lc.ibps.message.provider.MessageReadProvider.query()--->params={}",
					BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString(): "");
		}
		
		try {
			// The inherited getQueryFilter builds the filter from the whole request, and it is
			// passed unchanged to the repository.
			QueryFilter queryFilter = getQueryFilter(request);
			
			List<MessageReadPo> messageReadList = messageReadRepository.query(queryFilter);
			
			// The repository list is wrapped by the inherited getAPIPageList into the page type
			// returned to callers.
			APIPageList<MessageReadPo> resultData = getAPIPageList(messageReadList);
			
			result.setData(resultData);
			result.setMessage("查询接收人已读列表数据成功！");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_READ.getCode(), StateEnum.ERROR_MESSAGE_READ.getText(), e);
		}
		
		return result;
	}

	@ApiOperation(value = "查询接收人已读", notes = "查询接收人已读")
	@Override
	public APIResult<MessageReadPo> get(@ApiParam(name = "messageReadId", value = "接收人已读id", required = true) @RequestParam(name = "messageReadId", required = true) String messageReadId) {
		APIResult<MessageReadPo> result = new APIResult<MessageReadPo>();
		
		if (logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.message.provider.MessageReadProvider.get()--->messageReadId={}",messageReadId);
		}
		try{
			// The id goes straight to the repository. The success message is set whatever comes
			// back, so callers must check the data to learn whether a record was found.
			MessageReadPo po = messageReadRepository.get(messageReadId);
			result.setData(po);
			result.setMessage("获取接收人已读成功");
		}
		catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_READ.getCode(), StateEnum.ERROR_MESSAGE_READ.getText(), e);
		}

 		return result;
	}

	@ApiOperation(value = "删除接收人已读", notes = "删除接收人已读"
		,extensions = @Extension(properties = {@ExtensionProperty(name = "submitCtrl", value = "Y")}))
	@Signature
	@Override
	public APIResult<Void> remove(@ApiParam(name = "messageReadIds", value = "接收人已读id", required = true) @RequestParam(name = "messageReadIds", required = true) String[] messageReadIds) {
		APIResult<Void> result = new APIResult<Void>();
		
		if (logger.isDebugEnabled()){
			logger.debug("com.lc.ibps.message.provider.MessageReadProvider.remove()--->messageReadIds={}",ArrayUtil.toString(messageReadIds));
		}
		try{
			// All ids go to the domain object in one call; Spring fills the array from repeated or
			// comma-separated messageReadIds parameters.
			messageRead.deleteByIds(messageReadIds);
			result.setMessage("删除接收人已读成功");
		}
		catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_READ.getCode(), StateEnum.ERROR_MESSAGE_READ.getText(), e);
		}
 		
		return result;
	}	
}
