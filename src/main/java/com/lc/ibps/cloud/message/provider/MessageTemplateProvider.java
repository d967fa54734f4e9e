/*
 * Serves message-template management calls: save (create or update), paged query, fetch by id,
 * fetch a type's default template, delete by ids, and key-existence check. Lookups go through the
 * injected repository, and writes go through the injected MessageTemplate domain object. Every
 * endpoint builds an APIResult and catches any exception into it through setExceptionResult with
 * the same ERROR_MESSAGE_TEMPLATE code, so callers read the result instead of catching. Save
 * checks name uniqueness within a typeKey and the default-flag rules before it writes anything.
 */
package com.lc.ibps.cloud.message.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.ArrayUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.msg.builder.MessageTemplateBuilder;
import com.lc.ibps.common.msg.domain.MessageTemplate;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;
import com.lc.ibps.common.msg.repository.MessageTemplateRepository;
import com.lc.ibps.message.server.api.IMessageTemplateMgrService;
import com.lc.ibps.message.server.api.IMessageTemplateService;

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

@Api(tags = "消息模板管理", value = "消息模板管理")
@Service
public class MessageTemplateProvider extends GenericProvider implements IMessageTemplateService, IMessageTemplateMgrService {
	/**
	 * Read side: answers the duplicate-name and other-default lookups in save, and serves query,
	 * get and getDefaultTemplate.
	 */
	private MessageTemplateRepository messageTemplateRepository;
	
	/**
	 * Write side: one injected instance shared by every call, used for create, update,
	 * cancelOtherDefault, deleteByIds and isKeyExists.
	 */
	private MessageTemplate messageTemplate;
	
	/**
	 * 注入messageTemplateRepository
	 */
	@Autowired
	public void setMessageTemplateRepository(MessageTemplateRepository messageTemplateRepository) {
		this.messageTemplateRepository = messageTemplateRepository;
	}
	
	/**
	 * 注入 MessageTemplate
	 */
	@Autowired
	public void setMessageTemplate(MessageTemplate messageTemplate) {
		this.messageTemplate = messageTemplate;
	}

	/**
	 * An empty id means create and any other id means update, and both paths pass the
	 * duplicate-name check first.
	 */
	@ApiOperation(value = "保存消息模板", notes = "保存消息模板", extensions = { @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }) })
	@Override
	@Signature
	public APIResult<Void> save(
							   @ApiParam(name = "messageTemplatePo", value = "消息模板", required = true) 
							   @RequestBody(required = true) MessageTemplatePo messageTemplatePo) {
		APIResult<Void> result = new APIResult<>();
		if (logger.isDebugEnabled()) {
			logger.debug("com.lc.ibps.message.provider.MessageTemplateProvider.save()--->messageTemplatePo={}", messageTemplatePo.toString());
		}
		try {
			// The record's own id is passed so an edited template is not counted as its own
			// duplicate; on create the id is empty, so any same-type template with this name
			// counts; the last argument is null here, whereas the default lookup below passes "Y".
			List<MessageTemplatePo> theSameTemName = messageTemplateRepository.findTemByParamsOutOfMyself(messageTemplatePo.getTypeKey(),messageTemplatePo.getName(),messageTemplatePo.getId(),null);
			if(BeanUtils.isNotEmpty(theSameTemName)){
				// Thrown inside the try, so it is not propagated but caught below and reported
				// under ERROR_MESSAGE_TEMPLATE with this exception attached.
				throw new BaseException(StateEnum.ERROR_TEMPLATE_SAME_NAME_ALREADY_EXISTS.getCode(), StateEnum.ERROR_TEMPLATE_SAME_NAME_ALREADY_EXISTS.getText());
			}
			if (StringUtil.isEmpty(messageTemplatePo.getId())) { // 新增
				// cancelOtherDefault runs before create, so the other templates of this typeKey
				// are processed before the new default is stored.
				if("Y".equals(messageTemplatePo.getIsDefault())){
					messageTemplate.cancelOtherDefault(messageTemplatePo,messageTemplatePo.getTypeKey());
				}
				messageTemplate.create(messageTemplatePo);
				result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.save.addedSuccessfully"));
			} else { 
				if("Y".equals(messageTemplatePo.getIsDefault())){
					messageTemplate.cancelOtherDefault(messageTemplatePo,messageTemplatePo.getTypeKey());
				}else{
					// An edit that sets isDefault to anything but "Y" is allowed only if another
					// template of the same type, excluding this one, has default "Y"; e.g. a type
					// whose only default is A: editing A with "N" finds nothing and is refused.
					List<MessageTemplatePo> temList = messageTemplateRepository.findTemByParamsOutOfMyself(messageTemplatePo.getTypeKey(),
							null,messageTemplatePo.getId(),"Y");
					if(BeanUtils.isEmpty(temList)){
						throw new BaseException(StateEnum.ERROR_DEFAULT_TEMPLATE_MUST_SAME_TYPE_MESTEM.getCode(), StateEnum.ERROR_DEFAULT_TEMPLATE_MUST_SAME_TYPE_MESTEM.getText());
					}
				}
				messageTemplate.update(messageTemplatePo);
				result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.save.editedSuccessfully"));
			}
		} catch (Exception e) {
			// Business-rule errors and unexpected failures alike end here with one outer code; the
			// original exception is handed on with it.
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_TEMPLATE.getCode(), StateEnum.ERROR_MESSAGE_TEMPLATE.getText(), e);
		}
		return result;
	}

	/**
	 * The filter is built from the request, the repository returns the matching list, the builder
	 * enriches it, and the list is then wrapped as a page.
	 */
	@ApiOperation(value = "获取消息模板列表", notes = "获取消息模板列表")
	@Override
	public APIResult<APIPageList<MessageTemplatePo>> query(
							   					@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) 
							   					@RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<MessageTemplatePo>> result = new APIResult<>();
		if (logger.isDebugEnabled()) {
			// Parameters may be empty, so an empty string is logged instead of calling toString on
			// them.
			logger.debug("com.lc.ibps.message.provider.MessageTemplateProvider.query()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
		}
		try {
		    QueryFilter queryFilter = getQueryFilter(request);
		    List<MessageTemplatePo> messageTemplateList = messageTemplateRepository.query(queryFilter);
		    // Builds the list in place and ignores any return value, so it must run before
		    // getAPIPageList wraps the same list.
		    MessageTemplateBuilder.build(messageTemplateList);
		    APIPageList<MessageTemplatePo> resultData = getAPIPageList(messageTemplateList);
			result.setData(resultData);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.query"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_TEMPLATE.getCode(), StateEnum.ERROR_MESSAGE_TEMPLATE.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取消息模板", notes = "获取消息模板")
	@Override
	public APIResult<MessageTemplatePo> get(
							   @ApiParam(name = "messageTemplateId", value = "消息模板id", required = true) 
							   @RequestParam(name = "messageTemplateId", required = true) String messageTemplateId) {
		APIResult<MessageTemplatePo> result = new APIResult<>();
		if (logger.isDebugEnabled()) {
			logger.debug("com.lc.ibps.message.provider.MessageTemplateProvider.get()--->messageTemplateId={}", messageTemplateId);
		}
		try {
			// Unlike getDefaultTemplate, the fetched po passes through
			// MessageTemplateBuilder.build before it is returned.
			MessageTemplatePo po = messageTemplateRepository.get(messageTemplateId);
			MessageTemplateBuilder.build(po);
			result.setData(po);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.get"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_TEMPLATE.getCode(), StateEnum.ERROR_MESSAGE_TEMPLATE.getText(), e);
		}
		return result;
	}
	@ApiOperation(value = "获取分类下默认的消息模板", notes = "获取分类下默认的消息模板")
	@Override
	public APIResult<MessageTemplatePo> getDefaultTemplate(
							   @ApiParam(name = "typeKey", value = "消息模板分类标识", required = true) 
							   @RequestParam(name = "typeKey", required = true)String typeKey) {
		APIResult<MessageTemplatePo> result = new APIResult<>();
		try{
			// Returns the repository's default for the typeKey as-is, without the builder step and
			// without debug logging.
			MessageTemplatePo po = messageTemplateRepository.getDefault(typeKey);
			result.setData(po);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.getDefaultTemplate"));
		}catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_TEMPLATE.getCode(), StateEnum.ERROR_MESSAGE_TEMPLATE.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "删除消息模板", notes = "删除消息模板", extensions = { @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }) })
	@Override
	@Signature
	public APIResult<Void> remove(
							   @ApiParam(name = "messageTemplateIds", value = "消息回复id数组", required = true)
							   @RequestParam(name = "messageTemplateIds", required = true) 
							   String[] messageTemplateIds) {
		APIResult<Void> result = new APIResult<>();
		if (logger.isDebugEnabled()) {
			logger.debug("com.lc.ibps.message.provider.MessageTemplateProvider.remove()--->messageTemplateIds={}", ArrayUtil.toString(messageTemplateIds));
		}
		try {
			// The whole id array goes to the domain object in one call; on failure the message
			// stays unset and only the error fields are filled.
			messageTemplate.deleteByIds(messageTemplateIds);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_TEMPLATE.getCode(), StateEnum.ERROR_MESSAGE_TEMPLATE.getText(), e);
		}
		return result;
	}
	@ApiOperation(value = "校验key是否存在", notes = "校验key是否存在")
	@Override
	public APIResult<Boolean> isKeyExists(
							   @ApiParam(name = "id", value = "主键ID", required = false)
							   @RequestParam(name = "id", required = false) String id,
							   @ApiParam(name = "key", value = "业务主键", required = true)
							   @RequestParam(name = "key", required = true)String key,
							   @ApiParam(name = "typeKey", value = "模板分类key值", required = true)
							   @RequestParam(name = "typeKey", required = true)String typeKey){
		APIResult<Boolean> result = new APIResult<>();
		if (logger.isDebugEnabled()) {
			logger.debug("com.lc.ibps.message.provider.MessageTemplateProvider.remove()--->id={}, key={}, typeKey={}", id, key, typeKey);
		}
		try{
			// id is optional and is passed unchanged with key and typeKey; the Boolean answer is
			// the result data, which stays unset on failure.
			Boolean isExist = messageTemplate.isKeyExists(id, key, typeKey);
			result.setData(isExist);
		}catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_MESSAGE_TEMPLATE.getCode(), StateEnum.ERROR_MESSAGE_TEMPLATE.getText(), e);
		}
		return result;
	}
}
