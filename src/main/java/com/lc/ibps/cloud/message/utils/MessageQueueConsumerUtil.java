/*
 * Fills a queued message's subject and content from the default template registered for the
 * message's template key, replacing ${name} placeholders with the message's variables and choosing
 * the body by channel type. When tenancy is enabled, transfer first binds the message's tenant and
 * its data source for the rendering and restores both in finally; otherwise it renders directly. A
 * message with a blank key or no default template is left unchanged.
 */
package com.lc.ibps.cloud.message.utils;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringFormater;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.mq.core.model.Message;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;
import com.lc.ibps.common.msg.repository.MessageTemplateRepository;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * 描述： 消费者
 * </pre>
 */
public class MessageQueueConsumerUtil {
	
	private static Logger LOGGER = LoggerFactory.getLogger(MessageQueueConsumerUtil.class);
	/**
	 * 处理
	 * @param message
	 */
	public static void transfer(Message<?> message){
		if(TenantUtil.isTenantEnabled()) {
			try {
				// A message without a tenant id falls back to the fixed id "-999" for the tenant
				// lookup.
				String tenantId = Optional.ofNullable(message.getTenantId()).orElse("-999");
                TenantContext.forceTenantObject(TenantQueryUtil.get(tenantId));
                // The data source is switched only when an alias resolves; a blank alias leaves
                // the current data source in place.
                String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(tenantId, TenantUtil.getProviderId());
                if(StringUtil.isNotBlank(dsAlias)) {
                    DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
                }

                internalTransfer(message);

			}catch (Exception e){
				// Any failure, including one raised while rendering, is rethrown wrapped in
				// BaseException; the finally block still runs first.
				throw new BaseException(e);
			}finally {
                // Resets the data source to the tenant context's alias and clears the forced
                // tenant, so the thread does not keep this message's tenant after the call.
                DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
                TenantContext.clearForceTenantObject();
			}

		}else {
            internalTransfer(message);
		}

	}

	/**
	 * Looks up the default template for the key, renders all five fields, and writes the subject
	 * and the channel-specific content back into the message.
	 */
	private static void internalTransfer(Message<?> message){
        String msgType = message.getMessageType();
        String typeKey = message.getTemplate().getKey(); // 模板标识key
        Map<String, Object> vars = message.getVariables(); // 模板相关变量

        if(StringUtil.isNotBlank(typeKey)) {
            // Fetched from the application context on every call because this static utility has
            // no injected fields.
            MessageTemplateRepository messageTemplateRepository =  AppUtil.getBean(MessageTemplateRepository.class);
            MessageTemplatePo templateVo = messageTemplateRepository.getDefault(typeKey);
            if(BeanUtils.isEmpty(templateVo)) {
                LOGGER.warn("Message template<{}> object is null.", typeKey);
                // A missing template only logs a warning; the message goes on with its subject and
                // content untouched.
                return;
            }
            String subject = templateVo.getSubject();
            String text = templateVo.getPlain();
            String html = templateVo.getHtml();
            // Blank WeChat or DingTalk bodies become "Unknown!" so those channels get non-blank
            // text; subject, plain and html get no such default.
            String wechat = StringUtil.isNotBlank(templateVo.getWechat())? templateVo.getWechat(): "Unknown!";
            String dingTalk = StringUtil.isNotBlank(templateVo.getDingtalk())? templateVo.getDingtalk(): "Unknown!";

            // An empty or missing variable map is replaced with a new HashMap so that
            // replaceByMapObject always receives a map.
            if(BeanUtils.isEmpty(vars)){
                vars = new HashMap<String ,Object>();
            }
            //标题
            subject = StringFormater.replaceByMapObject(subject, vars, "\\$\\{(.*?)\\}");
            //内容
            text = StringFormater.replaceByMapObject(text, vars, "\\$\\{(.*?)\\}");
            // Every field uses the pattern \$\{(.*?)\}, whose lazy group captures the name inside
            // ${...}; for "Hi ${user}, ${day}" it matches user and day separately instead of one
            // span.
            html = StringFormater.replaceByMapObject(html, vars, "\\$\\{(.*?)\\}");
            wechat = StringFormater.replaceByMapObject(wechat, vars, "\\$\\{(.*?)\\}");
            dingTalk = StringFormater.replaceByMapObject(dingTalk, vars, "\\$\\{(.*?)\\}");

            // 默认纯文本
            String content = text;
            // MAIL is matched on value() while WECHAT and DINGTALK are matched on name(), all
            // ignoring case; any other type keeps the plain-text body.
            if(MessageType.MAIL.value().equalsIgnoreCase(msgType)) {
                // 邮箱HTML格式
                content = html;
            }
            else if(MessageType.WECHAT.name().equalsIgnoreCase(msgType)) {
                // 微信格式
                content = wechat;
            }
            else if(MessageType.DINGTALK.name().equalsIgnoreCase(msgType)) {
                // 钉钉
                content = dingTalk;
            }
            // Writes into the message's own template object, so the caller sees the rendered
            // subject and content on the same message it passed in.
            message.getTemplate().setSubject(subject);
            message.getTemplate().setContent(content);
        }
	}
}
