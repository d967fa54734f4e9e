/*
 * Starts the Spring Boot application, with component scanning rooted at this class's package.
 */
package com.lc.ibps.cloud.message;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 描述：消息服务启动类
 */
@SpringBootApplication
public class MessageApplication {

	public static void main(String[] args) {
		SpringApplication.run(MessageApplication.class, args);
	}
}
