/*
 * Base of stored rows; JdbcDao.create assigns id, and get, update and delete match it against ID_.
 */
package com.lc.ibps.base.framework.persistence;

import lombok.Data;

/**
 * 描述：持久化对象，主键为ID_
 */
@Data
public abstract class AbstractPo {

	private String id;
}
