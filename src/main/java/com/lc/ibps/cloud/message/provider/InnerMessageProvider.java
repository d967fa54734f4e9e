/*
 * Exposes internal messaging operations for the current logged-in user: sending and replying,
 * listing received and sent messages, fetching one message, listing recent unread ones, deleting,
 * and marking messages read. Writes go through the injected InnerMessage domain object, always
 * together with ContextUtil's current user. Reads go through InnerMessageRepository, using a
 * QueryFilter or parameter map that is narrowed to that user's id. Every endpoint has the same
 * shape: it builds an APIResult, logs its input at debug level, does the work inside try, sets a
 * localized success message, and on any exception fills the result with the ERROR_INNER_MESSAGE
 * code and text instead of throwing. Both collaborators arrive by setter injection and must be
 * wired before any endpoint runs.
 */
package com.lc.ibps.cloud.message.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.ArrayUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;
import com.lc.ibps.base.framework.request.signature.annotation.Signature;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.msg.domain.InnerMessage;
import com.lc.ibps.common.msg.entity.InnerMessageVo;
import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;
import com.lc.ibps.common.msg.repository.InnerMessageRepository;
import com.lc.ibps.message.server.api.IInnerMessageMgrService;
import com.lc.ibps.message.server.api.IInnerMessageService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "内部消息管理", value = "内部消息管理")
@Service
public class InnerMessageProvider extends GenericProvider implements IInnerMessageService, IInnerMessageMgrService {

	/**
	 * Read side, used by receive, sent, get and both msgList variants to look up messages for the
	 * current user id.
	 */
	private InnerMessageRepository innerMessageRepository;

	/**
	 * Write side: send, reply, markRead and deleteByIds all go through this object, each receiving
	 * the current user from the request context rather than from the request body.
	 */
	private InnerMessage innerMessage;

	@Autowired
	public void setInnerMessageRepository(
			InnerMessageRepository innerMessageRepository) {
		this.innerMessageRepository = innerMessageRepository;
	}
	
	@Autowired
	public void setInnerMessage(InnerMessage innerMessage) {
		this.innerMessage = innerMessage;
	}
	

	/**
	 * Sends a new message from the current user. Whatever the caller put in the body, the message
	 * is forced to private (IS_PUBLIC_NO) with type "normal" before sending. This matters because
	 * sent() lists only messages whose IS_PUBLIC_ equals IS_PUBLIC_NO, so a message saved here
	 * shows up in the sender's sent list.
	 */
	@Override
	@ApiOperation(value = "保存", notes = "保存", extensions = @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Signature
	public APIResult<Void> save(
			@ApiParam(name = "innerMessagePo", value = "内部信息对象", required = true) @RequestBody(required = true) InnerMessageVo innerMessageVo) {
		APIResult<Void> result = new APIResult<Void>();
		if (logger.isDebugEnabled()) {
            logger.debug("com.lc.ibps.message.provider.InnerMessageProvider.save()--->innerMessageVo: {}", innerMessageVo.toString());
        }
		try {
			innerMessageVo.setIsPublic(InnerMessagePo.IS_PUBLIC_NO);
			innerMessageVo.setMessageType("normal");
			
			// The sender comes from ContextUtil, not from the body. If send throws, control jumps
			// to the catch, so the success message is never set.
			innerMessage.send(innerMessageVo, ContextUtil.getCurrentUser());
			
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.InnerMessageProvider.save"));
		} catch (Exception e) {
			// Failures are reported inside the result rather than thrown, so callers must inspect
			// the returned state instead of catching exceptions.
			setExceptionResult(result, StateEnum.ERROR_INNER_MESSAGE.getCode(), StateEnum.ERROR_INNER_MESSAGE.getText(), e);
		}
		return result;
	}

	/**
	 * 内部短信-回复留言
	 *
	 * @param messageReplyPo
	 */
	@Override
	@ApiOperation(value = "保存回复信息", notes = "保存回复信息", extensions = @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Signature
	public APIResult<Void> saveReply(
			@ApiParam(name = "messageReplyPo", value = "回复信息对象", required = true) @RequestBody(required = true) MessageReplyPo messageReplyPo) {
		APIResult<Void> result = new APIResult<Void>();
		if (logger.isDebugEnabled()) {
            logger.debug("com.lc.ibps.message.provider.InnerMessageProvider.saveReply()--->messageReplyPo: {}", messageReplyPo.toString());
        }
		try {
			
			// The replying user is taken from the request context. Only the MessageReplyPo itself
			// comes from the client.
			innerMessage.reply(messageReplyPo, ContextUtil.getCurrentUser());
			
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.InnerMessageProvider.saveReply"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_INNER_MESSAGE.getCode(), StateEnum.ERROR_INNER_MESSAGE.getText(), e);
		}
		return result;
	}

	/**
	 * 接收留言消息列表
	 * 
	 * @param request
	 */
	@Override
	@ApiOperation(value = "查询收到的内部消息", notes = "查询收到的内部消息")
	public APIResult<APIPageList<InnerMessagePo>> receive(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<InnerMessagePo>> result = new APIResult<APIPageList<InnerMessagePo>>();
		if (logger.isDebugEnabled()) {
            logger.debug("com.lc.ibps.message.provider.InnerMessageProvider.receive()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
        }
		try {
			// Paging, sorting and any extra conditions come from the request. The receiver
			// condition added next is placed on top of them, tying the query to the caller's id.
			QueryFilter queryFilter = getQueryFilter(request);
			// 获取当前登陆人并设置userId
			String userId = ContextUtil.getCurrentUserId();
			// The key here is the property-style name receiverId, while sent() uses column-style
			// names such as OWNER_ID_. Each key must match what its own repository query expects,
			// so the two are not interchangeable.
			queryFilter.addFilterWithRealValue("receiverId", userId, userId,
					QueryOP.EQUAL);
			List<InnerMessagePo> innerMessageList = innerMessageRepository
					.queryReceiveMsgByUserId(queryFilter);
			// The raw list is wrapped into the paged structure that clients receive. An empty list
			// still produces a result carrying the success message.
			APIPageList<InnerMessagePo> resultData = getAPIPageList(innerMessageList);
			result.setData(resultData);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.InnerMessageProvider.receive"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_INNER_MESSAGE.getCode(), StateEnum.ERROR_INNER_MESSAGE.getText(), e);
		}
		return result;
	}

	/**
	 * 发送留言消息列表
	 * 
	 * @param request
	 */
	@Override
	@ApiOperation(value = "查询发送的内部消息", notes = "查询发送的内部消息")
	public APIResult<APIPageList<InnerMessagePo>> sent(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<InnerMessagePo>> result = new APIResult<APIPageList<InnerMessagePo>>();
		if (logger.isDebugEnabled()) {
            logger.debug("com.lc.ibps.message.provider.InnerMessageProvider.sent()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
        }
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// 获取当前登陆人并设置userId
			String userId = ContextUtil.getCurrentUserId();
			// Limits the sent list to messages owned by the current user.
			queryFilter.addFilterWithRealValue("OWNER_ID_", userId, userId,
					QueryOP.EQUAL);
			// Public messages are excluded, so the sent list holds only the private messages that
			// save() creates.
			queryFilter.addFilterWithRealValue("IS_PUBLIC_",
					InnerMessagePo.IS_PUBLIC_NO, InnerMessagePo.IS_PUBLIC_NO,QueryOP.EQUAL);
			List<InnerMessagePo> innerMessageList = innerMessageRepository
					.queryMsg(queryFilter);
			APIPageList<InnerMessagePo> resultData = getAPIPageList(innerMessageList);
			result.setData(resultData);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.InnerMessageProvider.sent"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_INNER_MESSAGE.getCode(), StateEnum.ERROR_INNER_MESSAGE.getText(), e);
		}
		return result;
	}

	/**
	 * 获取内部短信，并标记为已读
	 * 
	 * @param innerMessageId
	 */
	@Override
	@ApiOperation(value = "获取内部消息", notes = "获取内部消息")
	public APIResult<InnerMessagePo> get(
			@ApiParam(name = "innerMessageId", value = "内部信息id", required = true) @RequestParam(name = "innerMessageId", required = true) String innerMessageId) {
		if (logger.isDebugEnabled()) {
            logger.debug("com.lc.ibps.message.provider.InnerMessageProvider.get()--->innerMessageId={}", innerMessageId);
        }
		APIResult<InnerMessagePo> result = new APIResult<InnerMessagePo>();
		try {
			// The lookup is keyed on both the message id and the current user id. When nothing
			// matches, marking is skipped, and the call still succeeds with null data and the
			// success message.
			InnerMessagePo innerMessagePo = innerMessageRepository.getByUserId(innerMessageId, ContextUtil.getCurrentUserId());
			//标记已读
			if (innerMessagePo != null) {
				// Reading a message has the side effect of marking it read for this user. This
				// happens only after the message was found, and it uses the same markRead path as
				// the markRead endpoint, here with a one-element array.
				innerMessage.markRead(new String[] { innerMessageId }, ContextUtil.getCurrentUser());
			}
			result.setData(innerMessagePo);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.InnerMessageProvider.get"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_INNER_MESSAGE.getCode(), StateEnum.ERROR_INNER_MESSAGE.getText(), e);
		}
		return result;
	}

	/**
	 * 首页内部消息列表
	 */
	@Override
	@ApiOperation(value = "获取未读消息列表", notes = "获取未读消息列表")
	public APIResult<APIPageList<InnerMessagePo>> msgList() {
		APIResult<APIPageList<InnerMessagePo>> result = new APIResult<APIPageList<InnerMessagePo>>();
		if (logger.isDebugEnabled()) {
            logger.debug("com.lc.ibps.message.provider.InnerMessageProvider.msgList()--->");
        }
		try {

			// The home-page list always asks for page 1 with a limit of 10 and never pages
			// further. For example, with 25 unread messages at most 10 come back.
			DefaultPage page = new DefaultPage();
			page.setPage(1);
			page.setLimit(10);

			Map<String, Object> params = new HashMap<String, Object>();
			// Only unread messages are requested; read ones never appear in this list.
			params.put("isRead", InnerMessagePo.IS_NOT_READ);
			List<InnerMessagePo> messageList = innerMessageRepository.queryMsgByUserId(ContextUtil.getCurrentUserId(), params, page);
			// Each row gets a relative age computed from its create time by DateUtil.timeAgo. An
			// empty list simply skips the loop.
			for (InnerMessagePo po : messageList) {
				po.setDurationTime(DateUtil.timeAgo(po.getCreateTime()));
			}
			APIPageList<InnerMessagePo> resultData = getAPIPageList(messageList);
			result.setData(resultData);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.InnerMessageProvider.msgList"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_INNER_MESSAGE.getCode(), StateEnum.ERROR_INNER_MESSAGE.getText(), e);
		}
		return result;
	}

	/**
	 * 首页内部消息列表(按消息类型查询)
	 * 
	 * @param messageType
	 */
	@Override
	@ApiOperation(value = "获取未读消息列表", notes = "获取未读消息列表")
	public APIResult<APIPageList<InnerMessagePo>> msgList(
			@ApiParam(name = "messageType", value = "内部信息类型:normal/system/bulletin", required = true) @RequestParam(name = "messageType", required = true) String messageType) {
		APIResult<APIPageList<InnerMessagePo>> result = new APIResult<APIPageList<InnerMessagePo>>();
		if (logger.isDebugEnabled()) {
            logger.debug("com.lc.ibps.message.provider.InnerMessageProvider.msgList()--->");
        }
		try {

			// Same fixed first page of 10 as the no-argument msgList.
			DefaultPage page = new DefaultPage();
			page.setPage(1);
			page.setLimit(10);

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("isRead", InnerMessagePo.IS_NOT_READ);
			// The only difference from the no-argument msgList is this extra messageType
			// parameter, for example "bulletin" or "system", which the repository receives along
			// with the unread flag.
			params.put("messageType", messageType);
			List<InnerMessagePo> messageList = innerMessageRepository.queryMsgByUserId(ContextUtil.getCurrentUserId(), params, page);
			for (InnerMessagePo po : messageList) {
				po.setDurationTime(DateUtil.timeAgo(po.getCreateTime()));
			}
			APIPageList<InnerMessagePo> resultData = getAPIPageList(messageList);
			result.setData(resultData);
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.InnerMessageProvider.msgList"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_INNER_MESSAGE.getCode(), StateEnum.ERROR_INNER_MESSAGE.getText(), e);
		}
		return result;
	}

	/**
	 * 删除内部短信消息
	 * 
	 * @param innerMessageIds
	 */
	@Override
	@ApiOperation(value = "删除内部消息", notes = "删除内部消息", extensions = @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Signature
	public APIResult<Void> remove(
			@ApiParam(name = "innerMessageIds", value = "内部信息id数组", required = true) @RequestParam(name = "innerMessageIds", required = true) String[] innerMessageIds) {
		APIResult<Void> result = new APIResult<Void>();
		if (logger.isDebugEnabled()) {
            logger.debug("com.lc.ibps.message.provider.InnerMessageProvider.remove()--->innerMessageIds={}", ArrayUtil.toString(innerMessageIds));
        }
		try {
			// The ids are passed on exactly as received, so handling of empty or repeated ids is
			// left to deleteByIds. The current user is supplied alongside.
			innerMessage.deleteByIds(innerMessageIds, ContextUtil.getCurrentUser());
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.InnerMessageProvider.remove"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_INNER_MESSAGE.getCode(), StateEnum.ERROR_INNER_MESSAGE.getText(), e);
		}
		return result;
	}

	/**
	 * 给内部短信打上已读标签
	 * 
	 * @param innerMessageIds
	 */
	@Override
	@ApiOperation(value = "标记消息为已读", notes = "标记消息为已读", extensions = @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }))
	@Signature
	public APIResult<Void> markRead(
			@ApiParam(name = "innerMessageIds", value = "内部信息id数组", required = true) @RequestParam(name = "innerMessageIds", required = true) String[] innerMessageIds) {
		APIResult<Void> result = new APIResult<Void>();
		if (logger.isDebugEnabled()) {
            logger.debug("com.lc.ibps.message.provider.InnerMessageProvider.markRead()--->innerMessageIds={}", ArrayUtil.toString(innerMessageIds));
        }
		try {
			
			// Marks the whole array in one call, with the current user taken from the request
			// context.
			innerMessage.markRead(innerMessageIds, ContextUtil.getCurrentUser());
			result.setMessage(I18nUtil.getMessage("com.lc.ibps.cloud.message.provider.InnerMessageProvider.markRead"));
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_INNER_MESSAGE.getCode(), StateEnum.ERROR_INNER_MESSAGE.getText(), e);
		}
		return result;
	}
}
